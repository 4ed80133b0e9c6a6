/*
 * A ConstraintLayout row that lets the user enter one bank account field described by an
 * AccountEditBean, checks it, and writes the trimmed text into a shared JSONObject under the
 * bean's parameter name. The constructor builds the binding, sets the input type, filters, icon,
 * hint and help link, then restores any value held in LocalJsonStore for the channel and saves it
 * into the JSON. Each text change runs checkInput, which rejects empty text and otherwise defers
 * to checkRegex. The boolean result goes to the callback; a match stores the value and a mismatch
 * removes the key. Two delayed posts start a loading animation after 500 ms and reset the
 * container background after 5400 ms.
 */
package com.frame.coin.ui.view;

import app.accountedit.cache.LocalJsonStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.EditAccountBankBinding;

import com.frame.coin.R;
import com.frame.coin.bean.net.AccountEditBean;
import com.frame.coin.ui.activity.BankHelpActivity;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import keys.Keys;

import kotlin.Unit;

import kotlin.text.StringsKt;

import crypt.StringCrypt;

/**
 * Input row of the bank account edit screen
 */
@SuppressLint("ViewConstructor")
public final class EditAccountBankView extends ConstraintLayout {
    /**
     * screen
     */
    public final AppCompatActivity activity;

    /**
     * data model
     */
    public final AccountEditBean bean;

    /**
     * Check the input results【true false】
     */
    public final Function1<Boolean, Unit> callback;

    /**
     * Save input data
     */
    public final JSONObject json;

    /**
     * Invoked by the action button, which is wired up only in edit mode.
     */
    public final Function0<Unit> onDone;
    /**
     * binding
     */
    public EditAccountBankBinding mBinding;

    /**
     * Constructors
     */
    public EditAccountBankView(@NonNull AppCompatActivity activity, @NonNull AccountEditBean bean,
                               @NonNull Function1<? super Boolean, Unit> callBack, @NonNull JSONObject json,
                               @NonNull String channel, boolean isEdit, boolean canEdit,
                               @NonNull Function0<Unit> onDone) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        // The cast is unchecked, but a function accepting a supertype of Boolean can always take
        // the Boolean passed by afterTextChanged.
        this.callback = (Function1<Boolean, Unit>) callBack;
        this.json = json;
        this.onDone = onDone;

        // attachToRoot is true, so the inflated layout becomes this view's child.
        EditAccountBankBinding binding = EditAccountBankBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.mBinding = binding;
        if (isEdit) {
            mBinding.actionButton.setVisibility(VISIBLE);
            mBinding.actionButton.setOnClickListener((v) -> onActionClick(this, v));
        }

        // The inputType value 1 gives a numeric keyboard, and any other value gives plain text.
        mBinding.input.setFilters(getFilter());
        if (bean.getInputType() == 1) {
            mBinding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mBinding.input.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // An icon is loaded only for a non-empty URL, and the default bank icon covers both
        // loading and failure.
        if (!(bean.getIcon() == null || bean.getIcon().length() == 0)) {
            Picasso.get().load(bean.getIcon()).placeholder(R.drawable.ic_bank_default).error(R.drawable.ic_bank_default).into(mBinding.icon);
        }

        mBinding.input.setHint(bean.getHint());
        mBinding.message.setText(bean.getMsg());
        if (bean.getHelpUrl() == null || bean.getHelpUrl().length() == 0) {
            mBinding.helpLink.setVisibility(GONE);
        } else {
            mBinding.helpLink.setVisibility(VISIBLE);
            mBinding.helpLink.setOnClickListener((v) -> openHelp(this, v));
        }

        mBinding.input.addTextChangedListener(new TextWatcher()  {
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
            }

            // This validates the whole field after every edit, not just the changed part.
            // checkInput also updates the error text and the JSON before the result reaches
            // callback.
            public void afterTextChanged(@Nullable Editable s) {
                callback.invoke(EditAccountBankView.this.checkInput(mBinding.input.getText().toString()));
            }
        });
        // A null result means nothing is stored for this channel and parameter, so the field
        // starts empty and json is left untouched.
        String value = LocalJsonStore.instance.readJsonString(channel, bean.getParamName());
        if (value != null) {
            if (!canEdit) {
                mBinding.input.setEnabled(false);
            }

            // The listener is already attached, so this setText runs checkInput and fires the
            // callback for the restored value.
            mBinding.input.setText(value);
            // When the stored value contains the decrypted separator, only the second piece is
            // shown; with separator S, "aSbSc" displays "b".
            if (StringsKt.contains(value,
                    StringCrypt.decrypt(Keys.of("", ""), Keys.of("", "")), false)) {
                mBinding.input.setText(StringsKt.split(value,
                        new String[]{StringCrypt.decrypt(Keys.of("", ""), Keys.of("", ""))},
                        false, 0).get(1));
            }

            // This saves the text now in the field, which is the split piece rather than the raw
            // stored value.
            this.saveValue(json);
        }

        (new Handler()).postDelayed((new Runnable() {
            public final void run() {
                // Handler() binds to the looper of the constructing thread, so this runs there 500
                // ms later.
                EditAccountBankView.this.startAnimation(EditAccountBankView.this);
            }
        }), 500L);
        (new Handler()).postDelayed((new Runnable() {
            public final void run() {
                // After 5400 ms the background is set to normal unconditionally, replacing any
                // error background that checkRegex set earlier.
                EditAccountBankView.this.resetBackground(EditAccountBankView.this);
            }
        }), 5400L);
    }

    public static final void onActionClick(EditAccountBankView view, View it) {
        // The clicked view is ignored; only the onDone callback runs.
        view.onDone.invoke();
    }

    public static final void openHelp(EditAccountBankView view, View it) {
        Context context = view.getContext();
        Intent intent = new Intent(view.getContext(), BankHelpActivity.class);
        // The bean's message and help URL are passed as extras under decrypted key names.
        intent.putExtra(StringCrypt.decrypt(Keys.of("", ""), Keys.of("", "")), view.bean.getMsg());
        intent.putExtra(StringCrypt.decrypt(Keys.of("", ""), Keys.of("", "")), view.bean.getHelpUrl());
        // The context is the activity given to super(activity), so no new-task flag is needed.
        context.startActivity(intent);
    }

    public final AppCompatActivity getActivity() {
        return this.activity;
    }

    public final EditAccountBankBinding getBinding() {
        return this.mBinding;
    }

    public final void setBinding(EditAccountBankBinding binding) {
        this.mBinding = binding;
    }

    public static final void startAnimation(EditAccountBankView view) {
        view.startAnimation();
    }

    public final void startAnimation() {
        // A linear interpolator keeps the rotation at a constant speed.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading_rotate);
        animation.setInterpolator(new LinearInterpolator());
        this.mBinding.loadingView.startAnimation(animation);
        // The cast below needs anim_loading to resolve to an AnimationDrawable, whose start()
        // plays its frames.
        this.mBinding.loadingIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.anim_loading));
        Drawable drawable = this.mBinding.loadingIcon.getDrawable();
        ((AnimationDrawable) drawable).start();
    }

    public static final void resetBackground(EditAccountBankView view) {
        view.getBinding().container.setBackgroundResource(R.drawable.bg_input_normal);
    }

    /**
     * Check the input results 【true false】
     * <p>
     * Empty input is rejected; otherwise the regular expression decides.
     */
    public final boolean checkInput(String input) {
        boolean empty;
        // Null or zero length counts as empty, so whitespace-only input goes on to the regex
        // check.
        if (input != null && input.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }

        // Empty input restores the neutral tip and returns false. Any value already saved in json
        // stays there.
        if (empty) {
            this.mBinding.errorText.setText(this.getContext().getResources().getString(R.string.bank_input_tip));
            this.mBinding.errorText.setTextColor(this.getContext().getResources().getColor(R.color.text_normal));
            this.mBinding.container.setBackgroundResource(R.drawable.bg_input_normal);
            return false;
        } else {
            return this.checkRegex(input);
        }
    }

    /**
     * Matches the input against the bean's regular expression.
     * <p>
     * An empty or invalid expression accepts any input.
     */
    public final boolean checkRegex(String input) {
        // The expression is read as an Object and cast to CharSequence only for the length check.
        Object regex = this.bean.getParamRegular();
        boolean matched = false;
        boolean noRegex;
        if (regex != null && ((CharSequence) regex).length() != 0) {
            noRegex = false;
        } else {
            noRegex = true;
        }

        if (!noRegex) {
            try {
                // The pattern is compiled again on every call, which means on every keystroke.
                Pattern pattern = Pattern.compile(this.bean.getParamRegular());
                Matcher matcher = pattern.matcher(input);
                // matches() needs the whole input to match; for example, "\d{4}" accepts "1234"
                // but not "12345".
                if (matcher.matches()) {
                    this.mBinding.errorText.setText(this.getContext().getResources().getString(R.string.bank_input_tip));
                    this.mBinding.errorText.setTextColor(this.getContext().getResources().getColor(R.color.text_normal));
                    this.mBinding.container.setBackgroundResource(R.drawable.bg_input_normal);
                    this.saveValue(this.json);
                    matched = true;
                } else {
                    this.mBinding.errorText.setText(this.bean.getRedMsg());
                    this.mBinding.errorText.setTextColor(this.getContext().getResources().getColor(R.color.text_error));
                    this.mBinding.container.setBackgroundResource(R.drawable.bg_input_error);
                    // The key is removed so a rejected value does not stay in json.
                    this.json.remove(this.bean.getParamName());
                    matched = false;
                }
            } catch (PatternSyntaxException e) {
                this.saveValue(this.json);
                matched = true;
            }

            return matched;
        } else {
            // Without an expression, any non-empty input is accepted and saved.
            this.saveValue(this.json);
            return true;
        }
    }

    /**
     * Save input data
     */
    public final void saveValue(JSONObject json) {
        try {
            // This stores the field's current text with Kotlin whitespace trimming, not the
            // checkInput argument. put replaces any earlier value under the same key.
            json.put(this.bean.getParamName(), StringsKt.trim((CharSequence) mBinding.input.getText().toString()).toString());
        } catch (JSONException e) {
            // A JSONException, such as one for a null parameter name, is rethrown unchecked.
            throw rethrow(e);
        }
    }

    /**
     * Rejects input containing non-spacing marks, surrogates or other symbols (e.g. emoji).
     */
    public static final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        // Under the InputFilter contract, returning "" drops the inserted chunk and null keeps it
        // as typed. One bad character rejects the whole chunk, so pasting "ab" plus an emoji drops
        // all of it because the emoji's UTF-16 surrogates fail the check.
        if (start < end) {
            int index = start;

            while(true) {
                int next = index + 1;
                int type = Character.getType(source.charAt(index));
                if (type == Character.NON_SPACING_MARK || type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }

                if (next >= end) {
                    break;
                }

                index = next;
            }
        }

        return null;
    }

    /**
     * Filter input characters
     */
    public final InputFilter[] getFilter() {
        // setFilters replaces every filter already on the field, including any length limit set in
        // the layout.
        return new InputFilter[]{EditAccountBankView::filter};
    }

    /**
     * Rethrows a checked exception without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the erased cast lets a checked
        // exception propagate undeclared. The return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}

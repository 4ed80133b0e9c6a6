/*
 * A ConstraintLayout row that edits one account field described by an AccountEditBean and writes
 * the answer into the JSONObject the caller shares with it. The constructor inflates the binding
 * and sets up the keyboard, icon, area code, help link and option picker from the bean. It then
 * fills in any value LocalJsonStore already holds for the channel, and can disable the inputs.
 * Each text change goes through isInputValid and matchRegex, which either store the value with
 * putResult or remove the key and show the bean's error text, and the boolean is passed to
 * onValid. The area-code and option dialogs call back into onAreaCodeSelected and
 * onOptionSelected, which update the views and call putResult again.
 */
package com.frame.coin.ui.view;

import app.accountedit.cache.LocalJsonStore;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.EditAccountBinding;

import picker.InputDialog;
import picker.Permission;

import com.frame.coin.R;
import com.frame.coin.bean.net.AccountEditBean;
import com.frame.coin.ui.activity.BankHelpActivity;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import dialog.OptionsDialog;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import region.AreaCode;

import decoder.StringDecoder;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import cipher.StringCipher;

// 编辑账户信息自定义组件
public final class EditAccountView extends ConstraintLayout {

    // 选项名称在 JSON 中的 key
    public static final String optionNameKey;

    /**
     * Created in the static initializer; Companion declares only constructors and holds no state.
     */
    public static final Companion companion;

    // 可编辑的账户信息项封装
    public final AccountEditBean bean;

    // 输入是否有效回调
    public final Function1<Boolean, Unit> onValid;

    // 存储输入结果 key-value
    public final JSONObject json;

    // 操作按钮点击回调
    public final Function0<Unit> onConfirm;

    // 宿主 Activity
    public final AppCompatActivity activity;

    // ViewBinding
    public EditAccountBinding binding;

    // 选择的选项
    public AccountEditBean.Options option;

    public final AppCompatActivity getActivity() {
        return this.activity;
    }

    /**
     * The static click and dialog callbacks use this to reach the views of the instance they are
     * given.
     */
    public final EditAccountBinding getBinding() {
        return this.binding;
    }

    public final AccountEditBean.Options getOption() {
        return this.option;
    }

    public final void setBinding(EditAccountBinding binding) {
        // The Kotlin intrinsic throws when the argument is null, so binding can never be set to
        // null here.
        Intrinsics.checkNotNullParameter(binding, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        this.binding = binding;
    }

    public final void setOption(AccountEditBean.Options option) {
        // Null is accepted; with a null option and a bean that has options, putResult returns
        // without writing anything.
        this.option = option;
    }

    /**
     * channel is used only as the LocalJsonStore namespace for restoring values; isEdit shows the
     * action button; enable matters only when a stored value is found.
     */
    public EditAccountView(AppCompatActivity activity,
                           AccountEditBean bean,
                           Function1<? super Boolean, Unit> onValid,
                           JSONObject json,
                           String channel,
                           boolean isEdit,
                           boolean enable,
                           Function0<Unit> onConfirm) {
        super(activity);
        // Every reference parameter is checked before any field is assigned; isEdit and enable are
        // primitives and need no check.
        Intrinsics.checkNotNullParameter(activity, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        Intrinsics.checkNotNullParameter(bean, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        Intrinsics.checkNotNullParameter(onValid, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        Intrinsics.checkNotNullParameter(channel, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        Intrinsics.checkNotNullParameter(onConfirm, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

        this.activity = activity;
        this.bean = bean;
        // The cast drops the wildcard so the field can be invoked with a Boolean; generics are
        // erased, so nothing is checked at runtime.
        this.onValid = (Function1<Boolean, Unit>) onValid;
        this.json = json;
        this.onConfirm = onConfirm;

        // 1. ViewBinding 填充布局
        EditAccountBinding inflated = EditAccountBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        // Every later step reads views through this field, so it must be assigned before anything
        // else touches binding.
        this.binding = inflated;

        // 2. 编辑按钮
        if (isEdit) {
            this.binding.actionButton.setVisibility(VISIBLE);
            // onActionClick only invokes onConfirm and does nothing else.
            this.binding.actionButton.setOnClickListener(view -> onActionClick(this, view));
        }

        // 3. 输入过滤器（禁止特殊字符）
        this.binding.input.setFilters(this.getFilter());

        // 4. 根据类型设置键盘
        if (bean.getInputType() == 1) {
            this.binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (bean.getInputType() == 2) {
            // Type 2 is the picker case: an arrow is shown and setInput(false) is called on the
            // input, so the text comes from the option chosen in showOptionsDialog; the restore
            // step below also branches on 2.
            this.binding.input.setVisibility(VISIBLE);
            this.binding.arrowIcon.setVisibility(VISIBLE);
            this.binding.input.setInput(false);
            this.binding.input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            this.binding.input.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // 5. 加载图标
        if (!(bean.getIcon() == null || bean.getIcon().length() == 0)) {
            // bgNormal is used both as the placeholder and as the error image; the load is skipped
            // when the icon is null or empty.
            Picasso.get().load(bean.getIcon())
                    .placeholder(R.drawable.bgNormal)
                    .error(R.drawable.bgNormal)
                    .into(this.binding.iconView);
        }

        // 6. 手机区号或国家区号
        if (!(bean.getAreaCode() == null || bean.getAreaCode().length() == 0)) {
            // The displayed text is a decrypted constant followed by the bean's area code; tapping
            // it opens showInputDialog.
            this.binding.areaCodeLayout.setVisibility(VISIBLE);
            this.binding.areaCodeText.setText(Intrinsics.stringPlus(StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), bean.getAreaCode()));
            this.binding.areaCodeLayout.setOnClickListener(v -> onAreaCodeClick(this, v));
        }

        // 7. 帮助 URL
        if ((bean.getHelpUrl() == null) || (bean.getHelpUrl().length() == 0)) {
            this.binding.helpView.setVisibility(GONE);
        } else {
            this.binding.helpView.setVisibility(VISIBLE);
            this.binding.helpView.setOnClickListener(v -> onHelpClick(this, v));
        }

        // 8. 提示文本
        this.binding.messageText.setText(bean.getMsg());
        this.binding.input.setHint(bean.getHint());

        // 9. 下拉选项模块关闭手机区号，开启下拉选项
        if (!(bean.getOptions() == null || bean.getOptions().isEmpty())) {
            // When options exist, the area-code layout shown in step 6 is hidden again, so the
            // option picker wins over the area code.
            this.binding.areaCodeLayout.setVisibility(GONE);
            this.binding.optionView.setOnClickListener(v -> onOptionsClick(this, v));
        } else if (!(bean.getAreaCode() == null || bean.getAreaCode().length() == 0)) {
            // 9. 选择手机区号
            this.binding.areaCodeLayout.setVisibility(VISIBLE);
            this.binding.areaCodeText.setText(Intrinsics.stringPlus(StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), bean.getAreaCode()));
            // This replaces the listener from step 6; both listeners end in showInputDialog, so
            // the behaviour is the same.
            this.binding.areaCodeLayout.setOnClickListener(v -> onOptionAreaClick(this, v));
        }

        // 10. 输入变化监听 更新 valid 状态
        this.binding.input.addTextChangedListener(new TextWatcher() {
            // Runs after every edit, including setText calls made during restore and in
            // onOptionSelected, so json is updated or cleared each time.
            @Override
            public void afterTextChanged(Editable editable) {
                // 校验输入并回调结果
                onValid.invoke(isInputValid(String.valueOf(binding.input.getText())));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Only the error text and background are reset; a VISIBLE state set earlier by
                // matchRegex is left unchanged.
                binding.errorText.setText("");
                binding.optionView.setBackgroundResource(R.drawable.bgNormal);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });

        // 11. 存储 json 中回显
        String value = LocalJsonStore.instance.readJsonString(channel, bean.getParamName());
        // With no stored value nothing is restored, json is not touched for this field and the
        // enable flag has no effect.
        if (!(value == null)) {
            // 如果不可编辑则禁用所有输入
            if (!enable) {
                this.binding.optionView.setBackground(null);
                this.binding.areaCodeLayout.setEnabled(false);
                this.binding.areaCodeText.setEnabled(false);
                // Hides the overlay and disables the area code and input so a restored, locked
                // value cannot be changed.
                this.binding.overlay.setVisibility(GONE);
                // 输入框不能获取焦点，输入键盘无响应
                this.binding.areaCodeText.setFocusable(false);
                this.binding.input.setEnabled(false);
                this.binding.arrowIcon.setVisibility(GONE);
            }

            if (bean.getInputType() == 2) {
                // For the picker type, the value under paramName is the option's value, while its
                // display name is read from a separate constant key; an Options object is rebuilt
                // from the two.
                String option = LocalJsonStore.instance.readJsonString(channel, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                if (!(option == null)) {
                    AccountEditBean.Options options = new AccountEditBean.Options();
                    options.setName(option);
                    this.option = options;
                    if (this.option != null) {
                        this.option.setValue(value);
                    }
                    // The input shows the option name, not its stored value.
                    this.binding.input.setText(option);
                    if (!enable) {
                        // When locked, the picker listener is removed so the options dialog cannot
                        // open.
                        this.binding.optionView.setOnClickListener(null);
                    }
                }
            } else {
                // 普通类型回填
                this.binding.input.setText(value);
                // 如果有手机区号，则回填手机区号和文本框
                if (StringsKt.contains(value, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), false)) {
                    // If the stored value contains the constant, it is split on it: piece 1 fills
                    // the input and piece 0 the area code, so a value shaped as A, constant, B
                    // gives area "A" and input "B". Any later pieces are ignored.
                    binding.input.setText(StringsKt.split(value, new String[]{StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))}, false, 0).get(1));
                    binding.areaCodeText.setText(StringsKt.split(value, new String[]{StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))}, false, 0).get(0));
                }
            }
            // 回填后更新 json
            putResult(json);
        }
    }

    // 点击下拉选项
    public static final void onOptionsClick(EditAccountView view, View clicked) {
        Intrinsics.checkNotNullParameter(view, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        view.showOptionsDialog();
    }

    // 打开帮助页面
    public static final void onHelpClick(EditAccountView view, View clicked) {
        Intrinsics.checkNotNullParameter(view, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        Context context = view.getContext();
        Intent intent = new Intent(view.getContext(), BankHelpActivity.class);
        // The bean's msg and helpUrl are passed to BankHelpActivity under two constant extra keys.
        intent.putExtra(StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), view.bean.getMsg());
        intent.putExtra(StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), view.bean.getHelpUrl());
        context.startActivity(intent);
    }

    // 选择手机区号
    public static final void onOptionAreaClick(EditAccountView view, View clicked) {
        Intrinsics.checkNotNullParameter(view, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        view.showInputDialog();
    }

    // 选择手机区号
    public static final void onAreaCodeClick(EditAccountView view, View clicked) {
        Intrinsics.checkNotNullParameter(view, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        view.showInputDialog();
    }

    public static final void onActionClick(EditAccountView textField, View clicked) {
        Intrinsics.checkNotNullParameter(textField, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        // Calls the confirm callback given to the constructor; the view does nothing else on this
        // click.
        textField.onConfirm.invoke();
    }

    // 输入是否有效（非空且匹配正则）
    public final boolean isInputValid(String text) {
        // Null or empty text returns false before matchRegex runs, so json keeps any entry it
        // already had and no error text is shown.
        return text == null || text.length() == 0 ? false : this.matchRegex(text);
    }

    // 匹配正则
    public final boolean matchRegex(String text) {
        // Without a regex any non-empty text is accepted and stored.
        if (bean.getParamRegular() == null || bean.getParamRegular().length() == 0) {
            putResult(json);
            return true;
        }
        try {
            // The pattern is compiled again on every call, that is, on each keystroke.
            Pattern pattern = Pattern.compile(this.bean.getParamRegular());
            Intrinsics.checkNotNullExpressionValue(pattern, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            Matcher matcher = pattern.matcher(text);
            Intrinsics.checkNotNullExpressionValue(matcher, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            // matches() needs the whole text to match: a regex of \d{4} accepts 1234 but rejects
            // 12345.
            if (matcher.matches()) {
                this.binding.errorText.setText("");
                this.binding.optionView.setBackgroundResource(R.drawable.bgNormal);
                this.putResult(this.json);
                return true;
            } else {
                this.binding.errorText.setVisibility(VISIBLE);
                this.binding.optionView.setBackgroundResource(R.drawable.bgError);
                this.binding.errorText.setText(this.bean.getRedMsg());
                // The key is removed so that a value failing the regex does not stay in json.
                this.json.remove(this.bean.getParamName());
                return false;
            }
        } catch (PatternSyntaxException e) {
            // An invalid regex in the bean is treated as if there were no regex: the text is
            // stored and accepted.
            putResult(json);
            return true;
        }
    }

    // 显示区号选择对话框
    public final void showInputDialog() {
        try {
            // Any exception from the access request or from showing the dialog is printed and
            // swallowed, so the dialog may simply not appear.
            AreaCode.requestAccess(this.activity, Permission.DEFAULT);
            InputDialog.newInstance((v) -> onAreaCodeSelected(this, v)).show(this.activity.getSupportFragmentManager(), StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 将输入结果写入 JSON
    public final void putResult(JSONObject target) {
        try {
            // In option mode, two keys are written: optionNameKey gets the name and paramName gets
            // the value, each "" if null. optionNameKey is one static key, so every view writing
            // into the same JSONObject shares it.
            if (!(bean.getOptions() == null || bean.getOptions().isEmpty())) {
                if (this.option == null) {
                    return;
                }
                target.put(optionNameKey, option.getName() == null ? "" : option.getName());
                target.put(bean.getParamName(), this.option.getValue() == null ? "" : this.option.getValue());
                return;
            }
            String prefix;
            if (!(bean.getAreaCode() == null || bean.getAreaCode().length() == 0)) {
                // The prefix is the trimmed area-code text plus a constant: area text " X " and
                // input " 123 " store X, the constant, then 123.
                prefix = Intrinsics.stringPlus(StringsKt.trim((CharSequence) binding.areaCodeText.getText().toString()).toString(), StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            } else {
                prefix = "";
            }
            // Without an area code, only the trimmed input is stored.
            target.put(bean.getParamName(), Intrinsics.stringPlus(prefix, StringsKt.trim((CharSequence) String.valueOf(binding.input.getText())).toString()));
        } catch (Throwable thrown) {
            // JSONObject.put can throw the checked JSONException; sneakyThrow rethrows it
            // unchanged without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // 显示下拉选项
    public final void showOptionsDialog() {
        try {
            // The dialog gets the bean's msg as its title and the bean's options; a failure to
            // show it is printed and ignored.
            OptionsDialog.newInstance(bean.getMsg(), bean.getOptions(), v -> onOptionSelected(this, v)).show(activity.getSupportFragmentManager(), StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用户选择选项后的回调处理
    public static final void onOptionSelected(EditAccountView view, AccountEditBean.Options selected) {
        Intrinsics.checkNotNullParameter(view, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        view.setOption(selected);
        // setText fires the text watcher, which validates and may write json before the explicit
        // putResult below.
        view.getBinding().input.setText(String.valueOf(selected == null ? null : selected.getName()));
        view.putResult(view.json);
        // Validation runs on the option's name, so the regex must fit the name rather than the
        // stored value.
        view.onValid.invoke(view.isInputValid(selected.getName()));
    }

    // 区号选择后的回调处理
    public static final void onAreaCodeSelected(EditAccountView textField, AreaCode value) {
        Intrinsics.checkNotNullParameter(textField, StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        // The picked code is shown after the same kind of constant prefix as in the constructor,
        // and putResult then reads it back from areaCodeText.
        String code = String.valueOf(value.value);
        textField.getBinding().areaCodeText.setText(Intrinsics.stringPlus(StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), code));
        textField.putResult(textField.json);
    }

    // 输入过滤器，过滤表情符号
    public static final CharSequence filterInput(CharSequence charSequence, int start, int end, Spanned spanned, int dStart, int dEnd) {
        int index = start;
        // An empty range, as with a deletion, skips the loop and is accepted.
        if (start < end) {
            while (true) {
                int next = index + 1;
                int type = Character.getType(charSequence.charAt(index));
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
     * setFilters replaces any filters already on the input, so this single filter is the only one
     * in effect.
     */
    public final InputFilter[] getFilter() {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = EditAccountView::filterInput;
        return filters;
    }

    // 在不声明受检异常的情况下重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Runs once when the class loads, so optionNameKey is fixed before any instance writes
        // option results.
        optionNameKey = StringCipher.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        companion = new Companion((DefaultConstructorMarker) null);
    }
}

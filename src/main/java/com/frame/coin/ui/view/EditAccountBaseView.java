/*
 * Builds a vertical form with one editable row per account bean of a channel, and tells the host
 * whether every row has succeeded. setup stores the activity, list, channel and callback, then
 * loadAccounts creates the rows, choosing a bank-style or plain row for each bean. Each row gets
 * its own success callback, which writes the state into its bean and makes checkAllSuccess
 * recompute the total; the host callback hears only changes. All rows share one requestJson, and
 * their confirm dialogs can call refresh, which discards every row and rebuilds it.
 */
package com.frame.coin.ui.view;

import app.accountedit.cache.LocalJsonStore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.AccountConfirmDialog;

import com.frame.coin.bean.net.AccountEditBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import encoding.Strings;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import internal.NullChecks;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import crypt.StringCrypt;

public final class EditAccountBaseView extends LinearLayout {
    public List<AccountEditBean> accountList;
    public AppCompatActivity activity;
    /**
     * Last overall state sent to baseCallback; setup resets it to false, so the first all-true
     * result is always reported.
     */
    public boolean allSuccess;
    public Function1<? super Boolean, Unit> baseCallback;
    public String channel;
    /**
     * In dialog mode no row is built in edit state; see loadAccounts.
     */
    public boolean dialog;
    public boolean bankTh;
    /**
     * One object handed to every row, so all rows write into the same request data; it outlives
     * refresh because only the views are rebuilt.
     */
    public final JSONObject requestJson = new JSONObject();
    /**
     * Success callbacks of the current rows; cleared at each load, so it holds only the latest
     * set.
     */
    public final List<Function1<Boolean, Unit>> callbacks = new ArrayList<>();

    public EditAccountBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.checkNotNull(context, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
    }

    public static final void notifySuccessChanged(EditAccountBaseView view) {
        view.checkAllSuccess();
    }

    /**
     * Static entry the ReloadAction adapters use to reach refresh.
     */
    public static final void reload(EditAccountBaseView view) {
        view.refresh();
    }

    // Reports to the base callback only when the overall success state changes.
    public final void checkAllSuccess() {
        // Starts true, so an empty list counts as all succeeded, and any bean whose success is
        // false turns it false. Example: states true, false, true give false; if allSuccess was
        // already false, nothing is sent.
        boolean z = true;
        for (AccountEditBean success : getAccountList()) {
            if (!success.getSuccess()) {
                z = false;
            }
        }
        if (z != this.allSuccess) {
            this.allSuccess = z;
            getBaseCallback().invoke(Boolean.valueOf(z));
        }
    }

    /**
     * Must run before refresh or loadAccounts, because their getters throw while the activity,
     * list, channel or callback are unset.
     */
    public final void setup(AppCompatActivity appCompatActivity, List<AccountEditBean> list, boolean dialog, String channel, Function1<? super Boolean, Unit> callback) {
        NullChecks.checkNotNull(appCompatActivity, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        NullChecks.checkNotNull(list, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        NullChecks.checkNotNull(channel, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        NullChecks.checkNotNull(callback, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        this.dialog = dialog;
        setAppCompatActivity(appCompatActivity);
        setChannel(channel);
        setAccountList(list);
        setBaseCallback(callback);
        // A channel starting with the given prefix, ignoring case, enables bank-style rows; setup
        // only ever sets the flag, and only setBankTh clears it.
        if (StringsKt.startsWith(channel, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")), true)) {
            this.bankTh = true;
        }
        // Sends false to the host up front and resets allSuccess to match, so later checks compare
        // against false.
        getBaseCallback().invoke(Boolean.FALSE);
        this.allSuccess = false;
        loadAccounts(channel);
        setOrientation(VERTICAL);
    }

    /**
     * Both row types get the same callback, shared request data, edit flag and dialog mode; they
     * differ in class and in which reload adapter their confirm dialog receives.
     */
    public final void addAccountView(AccountEditBean accountEditBean, Function1<? super Boolean, Unit> callback, boolean isEdit, String channel) {
        // A bank-style row needs both the param-name prefix, ignoring case, and bankTh; otherwise
        // a plain EditAccountView is used.
        if (StringsKt.startsWith(accountEditBean.getParamName(), StringCrypt.combine(Strings.value("", ""), Strings.value("", "")), true) && this.bankTh) {
            final class BankRefreshAction extends Lambda implements Function0 {
                /**
                 * Opens the confirm dialog with the current list and channel; its reload adapter
                 * rebuilds this whole view.
                 */
                public final void showConfirmDialog() {
                    new AccountConfirmDialog(EditAccountBaseView.this.getAppCompatActivity(),
                            EditAccountBaseView.this.getAccountList(), EditAccountBaseView.this.getChannel(),
                            new EditAccountBaseView$BankRefreshAction$ReloadAction(EditAccountBaseView.this)).show();
                }

                @Override
                public Object invoke() {
                    showConfirmDialog();
                    return Unit.INSTANCE;
                }

                public BankRefreshAction() {
                    super(0);
                }
            }
            ViewGroup viewGroup = new EditAccountBankView(getAppCompatActivity(), accountEditBean, callback, this.requestJson, channel, isEdit, this.dialog, new BankRefreshAction());
            viewGroup.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(viewGroup);
        } else {
            final class RefreshAction extends Lambda implements Function0 {
                public final void showConfirmDialog() {
                    new AccountConfirmDialog(EditAccountBaseView.this.getAppCompatActivity(),
                            EditAccountBaseView.this.getAccountList(), EditAccountBaseView.this.getChannel(),
                            new EditAccountBaseView$RefreshAction$ReloadAction(EditAccountBaseView.this)).show();
                }

                @Override
                public Object invoke() {
                    showConfirmDialog();
                    return Unit.INSTANCE;
                }

                public RefreshAction() {
                    super(0);
                }
            }
            ViewGroup viewGroup = new EditAccountView(getAppCompatActivity(), accountEditBean, callback, this.requestJson, channel, isEdit, this.dialog, new RefreshAction());
            viewGroup.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(viewGroup);
        }
    }

    public final void refresh() {
        // The views must be removed first, because loadAccounts only adds rows and would otherwise
        // add them twice.
        removeAllViews();
        loadAccounts(getChannel());
    }

    public final void loadAccounts(String channel) {
        // The stored data for the channel only decides whether the first row starts in edit state.
        JSONObject parseJson = LocalJsonStore.instance.parseJson(channel);
        this.callbacks.clear();
        for (AccountEditBean accountEditBean : getAccountList()) {
            // Stores the reported state on the matching bean and rechecks the whole list.
            final class SuccessCallback extends Lambda implements Function1 {
                public final void onSuccessChanged(boolean z) {
                    // Looks the bean up again at call time by equality. If it is no longer in the
                    // list, the report is dropped; if beans are equal, the first match is updated.
                    int indexOf = EditAccountBaseView.this.getAccountList().indexOf(accountEditBean);
                    if (indexOf >= 0) {
                        EditAccountBaseView.this.getAccountList().get(indexOf).setSuccess(z);
                        EditAccountBaseView.notifySuccessChanged(EditAccountBaseView.this);
                    }
                }

                @Override
                public Object invoke(Object o) {
                    onSuccessChanged((Boolean) o);
                    return Unit.INSTANCE;
                }

                public SuccessCallback() {
                    super(1);
                }
            }
            SuccessCallback successCallback = new SuccessCallback();
            this.callbacks.add(successCallback);
            boolean isEdit = false;
            // Edit state only when stored data exists, the bean sits at index 0 and dialog mode is
            // off. Example: with stored data and three beans, only the first row is editable, and
            // in dialog mode none are.
            if (!(parseJson == null || getAccountList().indexOf(accountEditBean) != 0 || this.dialog)) {
                isEdit = true;
            }
            addAccountView(accountEditBean, successCallback, isEdit, channel);
        }
    }

    public final List<AccountEditBean> getAccountList() {
        List<AccountEditBean> list = this.accountList;
        if (list != null) {
            return list;
        }
        // Kotlin's uninitialized-property exception always throws here when the list was never
        // set, so the null return is not reached; the other lateinit getters below work the same
        // way.
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        return null;
    }

    public final AppCompatActivity getAppCompatActivity() {
        AppCompatActivity appCompatActivity = this.activity;
        if (appCompatActivity != null) {
            return appCompatActivity;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        return null;
    }

    public final Function1<Boolean, Unit> getBaseCallback() {
        Function1<? super Boolean, Unit> callback = this.baseCallback;
        if (callback != null) {
            // The cast drops the wildcard so callers can invoke it with a Boolean.
            return (Function1) callback;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        return null;
    }

    public final String getChannel() {
        String str = this.channel;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        return null;
    }

    public final JSONObject getRequestJson() {
        return this.requestJson;
    }

    public final void setAccountList(List<AccountEditBean> list) {
        NullChecks.checkNotNull(list, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        this.accountList = list;
    }

    public final void setAppCompatActivity(AppCompatActivity appCompatActivity) {
        NullChecks.checkNotNull(appCompatActivity, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        this.activity = appCompatActivity;
    }

    /**
     * The only way to turn bank-style rows off once setup has turned them on; it takes effect at
     * the next load.
     */
    public final void setBankTh(boolean z) {
        this.bankTh = z;
    }

    public final void setBaseCallback(Function1<? super Boolean, Unit> callback) {
        NullChecks.checkNotNull(callback, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        this.baseCallback = callback;
    }

    public final void setChannel(String str) {
        NullChecks.checkNotNull(str, StringCrypt.combine(Strings.value("", ""), Strings.value("", "")));
        this.channel = str;
    }

    /**
     * Affects rows built at the next load, not rows that already exist.
     */
    public final void setDialog(boolean z) {
        this.dialog = z;
    }
}

/*
 * Runs a withdrawal confirmation in two steps. show puts up a loading dialog while
 * AccountEditCache loads the channel's account fields, then showForm builds one input for each
 * field, prefilled from LocalJsonStore, inside an alert dialog. Confirming checks every field
 * against its pattern, stores the entered account, turns it into a WithdrawRequestBean and sends
 * it through CountryApi. The listener hears onSuccess or onFallback when the request ends, and
 * onClose whenever the dialog is dismissed.
 */
package com.frame.coin.ui.activity;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AccountEditBean;
import com.frame.coin.bean.net.ChargeBean;
import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.bean.other.ChannelBean;
import com.frame.coin.bean.other.WithdrawRequestBean;
import com.frame.coin.outside.CoinFun;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.CountryApi;
import app.accountedit.cache.AccountEditCache;
import app.accountedit.cache.LocalJsonStore;
import callback.HttpCallback;
import json.GsonHolder;
import kotlin.Unit;
import loading.LoadingDialog;

/**
 * Confirms a withdrawal: the channel's account form (prefilled with the account last used), checked field by
 * field, then the withdraw order. Success, refusal (fallback) and closing are told to the listener.
 */
public final class WithdrawConfirm {
    /**
     * One shared handler serves all callers. Its constructor is private, so this field is the only
     * instance.
     */
    public static final ConfirmHandler handler = new ConfirmHandler();

    private WithdrawConfirm() {
    }

    /**
     * onClose fires on every dismissal, so a caller gets onSuccess or onFallback first and then
     * onClose, or only onClose when the user cancels.
     */
    public interface Listener {
        void onSuccess();

        void onFallback();

        void onClose();
    }

    public static final class ConfirmHandler {
        private ConfirmHandler() {
        }

        /** Loads the channel's form and shows it; secure hides the form from screenshots. */
        public void show(AppCompatActivity activity, Commoditys commodity, ChargeBean charge, ChannelBean channel, boolean secure, Listener listener) {
            // The loading dialog must be shown before loadConfigs, because the callback dismisses
            // it. That dismissal happens even when the activity is finishing.
            LoadingDialog.show(activity);
            AccountEditCache.instance.loadConfigs(channel, commodity, configs -> {
                LoadingDialog.dismiss();
                // Showing a dialog on a finishing activity would fail, so the form is then
                // skipped, and no listener method is called.
                if (!activity.isFinishing()) {
                    showForm(activity, commodity, charge, channel, secure, configs, listener);
                }
                return Unit.INSTANCE;
            });
        }

        private void showForm(AppCompatActivity activity, Commoditys commodity, ChargeBean charge, ChannelBean channel,
                              boolean secure, List<AccountEditBean> configs, Listener listener) {
            LinearLayout form = new LinearLayout(activity);
            form.setOrientation(LinearLayout.VERTICAL);
            form.setPadding(48, 16, 48, 0);
            // With no charge passed, the fee line is left out.
            if (charge != null) {
                TextView fee = new TextView(activity);
                fee.setText(activity.getString(R.string.withdraw_charge, charge.getCurrencyCode(),
                        CoinFun.getInstance().formatAmount(charge.getChargeAmount(), false)));
                form.addView(fee);
            }
            List<EditText> inputs = new ArrayList<>();
            // Inputs are added in the same order as configs, and the confirm handler relies on
            // index i meaning the same field in both lists.
            for (AccountEditBean config : configs) {
                EditText input = new EditText(activity);
                input.setHint(config.getHint());
                // An input type of 1 gives a numeric keyboard, and any other value keeps the
                // default text input.
                if (config.getInputType() == 1) {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // The field is prefilled with the value last stored for this channel name and
                // parameter name.
                input.setText(LocalJsonStore.instance.readJsonString(channel.getName(), config.getParamName()));
                form.addView(input);
                inputs.add(input);
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.withdraw_confirm_title, CoinFun.getInstance().getCurrencyCode(),
                            CoinFun.getInstance().formatAmount(commodity.getCash(), false), channel.getName()))
                    .setView(form)
                    .setPositiveButton(R.string.withdraw_confirm, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(d -> listener.onClose())
                    .create();
            if (secure && dialog.getWindow() != null) {
                // FLAG_SECURE blocks screenshots and hides the window in the recent-apps preview.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            dialog.show();
            // The button exists only after show, so this lookup must come after dialog.show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                JSONObject account = new JSONObject();
                for (int i = 0; i < inputs.size(); i++) {
                    AccountEditBean config = configs.get(i);
                    String value = inputs.get(i).getText().toString().trim();
                    // An empty pattern skips the check. matches tests the whole value, so a
                    // pattern of [0-9]{10} accepts exactly ten digits and rejects "123 4567890".
                    if (!config.getParamRegular().isEmpty() && !value.matches(config.getParamRegular())) {
                        // The first field that fails the check gets the error and stops the
                        // handler. redMsg is preferred, and msg is used when redMsg is empty.
                        inputs.get(i).setError(config.getRedMsg().isEmpty() ? config.getMsg() : config.getRedMsg());
                        return;
                    }
                    try {
                        account.put(config.getParamName(), value);
                    } catch (JSONException ignored) {
                        // a field without a name is not sent
                    }
                }
                // The account is stored before the request is sent, so even a failed request
                // prefills the form the next time.
                LocalJsonStore.instance.storeValue(account.toString(), channel.getName());
                // Gson fills only the WithdrawRequestBean fields whose names match the JSON keys,
                // and it ignores the other keys.
                WithdrawRequestBean request = GsonHolder.getGson().fromJson(account.toString(), WithdrawRequestBean.class);
                request.setCommodityCode(commodity.getCode());
                request.setChannelCode(channel.getCode());
                // The user's edited amount is sent only for custom-amount commodities.
                if (commodity.getSupportCustomAmount() == 1) {
                    request.setCustomAmount(commodity.getUserEditAmount());
                }
                // The button is disabled so a second tap cannot send the order twice. It is not
                // enabled again, because both outcomes dismiss the dialog.
                v.setEnabled(false);
                CountryApi.getInstance().requestWithdraw(activity, request, new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSuccess(HttpData<String> result) {
                        // The listener is told before dismiss, so onSuccess comes before onClose.
                        listener.onSuccess();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // The toast shows the exception's message, then onFallback runs before the
                        // dismissal leads to onClose.
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        listener.onFallback();
                        dialog.dismiss();
                    }
                });
            });
        }
    }
}

/*
 * Shows a bank dialog with two balances, a frozen pool and a storage pool, and lets the user
 * extract the storage pool once a countdown ends. `initViews` loads the cached bean, remaining
 * seconds and a stored flag, and may refresh them from the server. `refreshBankInfo` draws the
 * balances and starts the one-second handler ticks. The handler counts `extractTime` down, reloads
 * the cache at ten seconds, and at zero switches the button state. Extraction runs only through
 * the click listeners that `startAnimation` attaches, and `dismiss` stops the animator and every
 * pending tick.
 */
package com.frame.coin.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import databinding.BankBinding;

import com.frame.coin.R;
import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.FreezeInfoBean;
import com.frame.coin.bean.net.StorageExtractBean;
import com.frame.coin.bean.other.BankBean;
import com.frame.coin.outside.CoinFun;
import com.google.gson.Gson;

import okhttp3.Call;

import base.BaseDialog;

import cache.WithdrawCache;

import app.sdk.AnalyticsManager;

import app.media.MediaUtils;

import callback.HttpCallback;
import callback.HttpCallbackDefaults;

import strings.StringKeys;

import reward.RewardDialog;

import api.CountryApi;

import crypt.StringCrypt;

import prefs.PrefStore;

import loading.LoadingDialog;

/**
 * Every view access goes through `binding`, which stays null until `getLayout` inflates it, so
 * `initViews`, `refreshBankInfo` and the handler all depend on `getLayout` having run first.
 */
public final class BankDialog extends BaseDialog {

    /**
     * Activity used for resources, the loading dialog, toasts and the reward dialog.
     */
    public Activity mContext;
    public LifecycleOwner lifecycleOwner;
    /**
     * May be null; a successful extraction then only closes the loading dialog and leaves this
     * dialog open.
     */
    public BankDialogListener bankDialogListener;
    /**
     * Replaced from `WithdrawCache` in `initViews` and after each successful freeze-info request,
     * so each later read sees the newest cached balances.
     */
    public BankBean bankBean;

    /**
     * Remaining seconds before extraction. The handler subtracts 1 per 1000 ms tick, and values of
     * 0 or below mean the countdown is over.
     */
    public long extractTime = 0L;
    /**
     * Read from `PrefStore` in `initViews`; when true, the tip keeps the extract text instead of
     * showing the countdown.
     */
    public boolean bankExtract = false;

    /**
     * The listener is called only after a successful extraction, as described on `requestExtract`.
     */
    public BankDialog(Activity context, LifecycleOwner lifecycleOwner, BankDialogListener bankDialogListener) {
        super(context, R.style.bank_dialog_style);
        mContext = context;
        this.lifecycleOwner = lifecycleOwner;
        this.bankDialogListener = bankDialogListener;
    }

    /**
     * Set only by `getLayout` or `setBinding`.
     */
    public BankBinding binding;

    // Counts the extraction time down once per second
    public Handler handler = new Handler(new Handler.Callback() {
        // Each message with `what == 1` is one tick. The chain continues only while time remains,
        // because only the non-zero branch posts the next tick. For example, starting from 3 the
        // ticks give 2 (repost), 1 (repost) and 0, and the last one switches the UI and stops.
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Decrement happens before every check, so the value tested below is the time left
                // after this tick.
                extractTime = extractTime - 1;
                if (extractTime <= 0) {
                    // At zero, the button is enabled only when the storage pool holds gold coins.
                    if (bankBean.getStoragePoolGoldCoinTotal() > 0) {
                        // Unlike `refreshBankInfo`, the frozen-pool view here shows the frozen
                        // total alone rather than frozen plus storage.
                        binding.freezePoolAmountView.setText(CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmount(bankBean.getFreezePoolTotal(), false));
                        binding.freezePoolAmountView.setBackgroundText(CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmount(bankBean.getFreezePoolTotal(), false));
                        binding.freezePoolGoldView.setText("=" + bankBean.getFreezePoolGoldCoinTotal() + mContext.getResources().getString(R.string.gold_coin_unit));
                        binding.storagePoolAmountView.setText(CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmount(bankBean.getStoragePoolTotal(), false));
                        binding.storagePoolAmountView.setBackgroundText(CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmount(bankBean.getStoragePoolTotal(), false));
                        binding.storagePoolGoldView.setText("=" + bankBean.getStoragePoolGoldCoinTotal() + mContext.getResources().getString(R.string.gold_coin_unit));
                        binding.extractButton.setEnabled(true);
                        binding.extractButton.setBackground(mContext.getResources().getDrawable(R.mipmap.bank_extract_enabled));
                        binding.extractLabel.setStrokeColor(mContext.getResources().getColor(R.color.bank_label_stroke_enabled));
                        binding.extractLabel.setTextColor(mContext.getResources().getColor(R.color.bank_label_text_enabled));
                        // Besides starting the animation, this attaches the extract click
                        // listeners, so the button becomes usable only from this point.
                        startAnimation();
                    } else {
                        // With an empty storage pool the button is disabled and no tick is
                        // reposted, so the dialog stays idle until it is reopened.
                        binding.extractButton.setEnabled(false);
                        binding.extractButton.setBackground(mContext.getResources().getDrawable(R.mipmap.bank_extract_disabled));
                        binding.extractLabel.setStrokeColor(mContext.getResources().getColor(R.color.bank_label_stroke_disabled));
                        binding.extractLabel.setTextColor(mContext.getResources().getColor(R.color.bank_label_text_disabled));
                    }
                    binding.extractLabel.setText(mContext.getResources().getText(R.string.bank_extract_label));
                    binding.tipView.setText(Html.fromHtml(mContext.getResources().getString(R.string.bank_extract_tip)));
                } else {
                    //未达到提取时间
                    binding.extractLabel.setText(MediaUtils.formatDuration(extractTime));
                    // While `bankExtract` is true, the tip set earlier is left untouched and only
                    // the label shows the time.
                    if (!bankExtract) {
                        binding.tipView.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.bank_countdown_tip), MediaUtils.formatDuration(extractTime))));
                    }
                    // Posted before the ten-second check, so a reload below does not break the
                    // chain; the next tick continues from the reloaded value.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }

                // Checked after the decrement, so the request fires once, on the tick that leaves
                // exactly 10 seconds; a reloaded time of 10 or more can make it fire again later.
                if (extractTime == 10) {
                    CountryApi.getInstance().requestFreezeInfo(lifecycleOwner, 1, new HttpCallback<HttpData<FreezeInfoBean>>() {
                        @Override
                        public void onSuccess(HttpData<FreezeInfoBean> data) {
                            // Only the fields are replaced; the views stay as they are until a
                            // later tick redraws them at zero.
                            bankBean = WithdrawCache.INSTANCE.loadBankBean();
                            extractTime = WithdrawCache.INSTANCE.loadExtractTime();
                        }

                        @Override
                        public void onStart(Call call, boolean cache) {
                            HttpCallbackDefaults.onStart(this, call, cache);
                        }

                        @Override
                        public void onResult(Call call, Object result, boolean cache) {
                            HttpCallbackDefaults.onResult(this, call, result, cache);
                        }

                        @Override
                        public void onEnd(Call call, boolean cache) {
                            HttpCallbackDefaults.onEnd(this, call, cache);
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }

                    });
                }
            }
            // Returning true marks the message as handled for all `what` values, including ones
            // other than 1.
            return true;
        }
    });

    @Override
    public void initViews() {
        // Reports an analytics event each time the views are set up.
        AnalyticsManager.getInstance().report(StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", "")), null);

        // The cached bean and time are read before any request, so the first drawing uses cached
        // values.
        bankBean = WithdrawCache.INSTANCE.loadBankBean();
        extractTime = WithdrawCache.INSTANCE.loadExtractTime();
        bankExtract = PrefStore.getBoolean(StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", "")), false);

        binding.dismissView.setOnClickListener(view -> dismiss());

        // The animator moves `animatedView` 0 → 60 → 0 over 3000 ms and loops. It is only
        // configured here and is started by `startAnimation`.
        translationYAnim = ObjectAnimator.ofFloat(binding.animatedView, StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", "")), 0f, 60f, 0f);
        translationYAnim.setDuration(3000); // 动画执行时间
        translationYAnim.setRepeatCount(ObjectAnimator.INFINITE); // 持续循环动画
        translationYAnim.setRepeatMode(ObjectAnimator.RESTART); // 每次从头播放


        // A server refresh is requested only when fewer than 10 seconds remain and the storage
        // pool has no gold coins. For example, `extractTime` 5 with storage 0 requests, while
        // `extractTime` 5 with storage 20 does not.
        if (extractTime < 10 && bankBean.getStoragePoolGoldCoinTotal() <= 0) {
            // The loading dialog is shown only when the countdown is already over; with 1–9
            // seconds left the request runs silently.
            if (extractTime <= 0) {
                //loading dialog
                LoadingDialog.show(mContext);
            }
            // `onSuccess` and `onFailure` both call `LoadingDialog.dismiss()`, whether or not the
            // loading dialog was shown.
            CountryApi.getInstance().requestFreezeInfo(lifecycleOwner, 1, new HttpCallback<HttpData<FreezeInfoBean>>() {
                @Override
                public void onSuccess(HttpData<FreezeInfoBean> data) {
                    bankBean = WithdrawCache.INSTANCE.loadBankBean();
                    extractTime = WithdrawCache.INSTANCE.loadExtractTime();
                    LoadingDialog.dismiss();
                    // A tick is posted here only when the reloaded time is already zero or less;
                    // that single tick drops it further and runs the zero branch that sets the
                    // button state.
                    if (extractTime <= 0L) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }

                @Override
                public void onStart(Call call, boolean cache) {
                    HttpCallbackDefaults.onStart(this, call, cache);
                }

                @Override
                public void onResult(Call call, Object result, boolean cache) {
                    HttpCallbackDefaults.onResult(this, call, result, cache);
                }

                @Override
                public void onEnd(Call call, boolean cache) {
                    HttpCallbackDefaults.onEnd(this, call, cache);
                }

                @Override
                public void onFailure(Exception e) {
                    // On failure, the cached bean and time from above stay in use.
                    LoadingDialog.dismiss();
                }

            });
        }
    }

    @Override
    public void refreshBankInfo() {
        // The frozen-pool views show frozen plus storage. For example, frozen 1.5 and storage 0.5
        // gives the symbol plus `formatAmount(2.0)`, and gold 100 + 20 gives "=120" plus the unit.
        binding.freezePoolAmountView.setText(CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmount(bankBean.getFreezePoolTotal() + bankBean.getStoragePoolTotal(), false));
        binding.freezePoolGoldView.setText("=" + (bankBean.getFreezePoolGoldCoinTotal() + bankBean.getStoragePoolGoldCoinTotal()) + mContext.getResources().getString(R.string.gold_coin_unit));
        binding.storagePoolAmountView.setText(CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmount(bankBean.getStoragePoolTotal(), false));
        binding.storagePoolGoldView.setText("=" + bankBean.getStoragePoolGoldCoinTotal() + mContext.getResources().getString(R.string.gold_coin_unit));
        String str2 = StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", ""));
        String str22 = StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", ""));
        String json = new Gson().toJson(bankBean);
        // When the storage pool has gold, only the tip changes and the click listeners are
        // attached; the button's enabled state and background are not set in this branch.
        if (bankBean.getStoragePoolGoldCoinTotal() > 0) {
            binding.tipView.setText(Html.fromHtml(mContext.getResources().getString(R.string.bank_extract_tip)));
            startAnimation();
        } else {
            // With no storage gold, the button is disabled before it is decided whether a
            // countdown runs.
            binding.extractButton.setEnabled(false);
            binding.extractButton.setBackground(mContext.getResources().getDrawable(R.mipmap.bank_extract_disabled));
            binding.extractLabel.setStrokeColor(mContext.getResources().getColor(R.color.bank_label_stroke_disabled));
            binding.extractLabel.setTextColor(mContext.getResources().getColor(R.color.bank_label_text_disabled));
            // A countdown runs only while the frozen pool still holds gold coins.
            if (bankBean.getFreezePoolGoldCoinTotal() > 0) {
                // Both branches show the remaining time on the label; `bankExtract` decides only
                // whether the tip shows the extract text or the countdown text.
                if (bankExtract) {
                    binding.extractLabel.setText(MediaUtils.formatDuration(extractTime));
                    binding.tipView.setText(Html.fromHtml(mContext.getResources().getString(R.string.bank_extract_tip)));
                } else {
                    binding.extractLabel.setText(MediaUtils.formatDuration(extractTime));
                    binding.tipView.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.bank_countdown_tip), MediaUtils.formatDuration(extractTime))));
                }

                // Starts the tick chain. If another tick is already pending, two chains run and
                // each subtracts 1 per second.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // Both pools are empty of gold, so a static label is shown and no ticks run.
                binding.extractLabel.setText(mContext.getResources().getText(R.string.bank_extract_label));
                binding.tipView.setText(Html.fromHtml(mContext.getResources().getString(R.string.bank_extract_tip)));
            }
        }
    }

    public ObjectAnimator translationYAnim;

    /**
     * Makes `animatedView` visible, starts the animator when `initViews` has created it, and wires
     * both the view and the button to `requestExtract`.
     */
    public final void startAnimation() {
        binding.animatedView.setVisibility(View.VISIBLE);
        if (translationYAnim != null) {
            translationYAnim.start();
        }
        // Assigning the listeners again replaces the earlier ones, so repeated calls do not stack
        // extra requests per click.
        binding.animatedView.setOnClickListener(view -> {
            requestExtract();
        });
        binding.extractButton.setOnClickListener(view -> {
            requestExtract();
        });
    }

    /**
     * The loading dialog stays open until the request reaches `onSuccess` or `onFailure`.
     */
    public final void requestExtract() {
        AnalyticsManager.getInstance().report(StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", "")), null);

        //loading dialog
        LoadingDialog.show(mContext);
        // Nothing stops a second click from starting a second request while one is still pending.
        CountryApi.getInstance().requestExtract(lifecycleOwner, new HttpCallback<HttpData<StorageExtractBean>>() {
            @Override
            public void onSuccess(HttpData<StorageExtractBean> data) {
                AnalyticsManager.getInstance().report(StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", "")), null);

                LoadingDialog.dismiss();
                // With a null listener or null response data, only the loading dialog closes and
                // this dialog stays open.
                if (bankDialogListener != null) {
                    StorageExtractBean bean = (data != null) ? data.getData() : null;
                    if (bean != null) {
                        String str = StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", ""));
                        String str2 = StringCrypt.decrypt(StringKeys.of("", ""), StringKeys.of("", ""));
                        Math.abs(bean.getStoragePoolReward());
                        Math.abs(bean.getStoragePoolGoldCoinReward());
                        // A positive check reward inserts a reward dialog before the listener is
                        // notified. Its amount is the formatted gold-coin check reward.
                        if (bean.getStoragePoolCheckReward() > 0) {
                            // The callback notifies the listener and then closes this dialog, so
                            // both wait until the reward dialog invokes it.
                            RewardDialog rewardDialog = new RewardDialog(mContext, CoinFun.getInstance().formatAmount(bean.getStoragePoolGoldCoinCheckReward(), false), () -> {
                                bankDialogListener.onExtractSuccess(Math.abs(bean.getStoragePoolReward()), Math.abs(bean.getStoragePoolGoldCoinReward()));
                                dismiss();
                            });
                            rewardDialog.show();
                        } else {
                            // The listener receives absolute values, so a negative reward such as
                            // -2.5 is passed as 2.5.
                            bankDialogListener.onExtractSuccess(Math.abs(bean.getStoragePoolReward()), Math.abs(bean.getStoragePoolGoldCoinReward()));
                            dismiss();
                        }
                    }
                }
            }

            @Override
            public void onStart(Call call, boolean cache) {
                HttpCallbackDefaults.onStart(this, call, cache);
            }

            @Override
            public void onResult(Call call, Object result, boolean cache) {
                HttpCallbackDefaults.onResult(this, call, result, cache);
            }

            @Override
            public void onEnd(Call call, boolean cache) {
                HttpCallbackDefaults.onEnd(this, call, cache);
            }

            @Override
            public void onFailure(Exception e) {
                // The dialog stays open after a failure, so the user can click again.
                LoadingDialog.dismiss();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.bank_extract_failed), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public View getLayout(LayoutInflater layoutInflater) {
        // Must run before any other member touches `binding`.
        binding = BankBinding.inflate(layoutInflater);
        return binding.getRoot();
    }

    @Override
    public void dismiss() {
        // Closes the dialog first, then stops the animator and the ticks, so no tick redraws views
        // after the dialog is closed.
        super.dismiss();
        if (translationYAnim != null) {
            translationYAnim.cancel();
        }
        // A null token removes every pending callback and message on this handler, which ends the
        // countdown chain.
        handler.removeCallbacksAndMessages(null);
    }

    public final void scheduleCountdown() {
        // Posts one tick. Calling it while a tick is pending starts a second chain, and the
        // countdown then drops 2 per second.
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    public final BankBean getBankBean() {
        return bankBean;
    }

    public final void setBankBean(BankBean bankBean) {
        this.bankBean = bankBean;
    }

    public final BankDialogListener getBankDialogListener() {
        return bankDialogListener;
    }

    public final void setBankDialogListener(BankDialogListener bankDialogListener) {
        this.bankDialogListener = bankDialogListener;
    }

    public final BankBinding getBinding() {
        return binding;
    }

    public final void setBinding(BankBinding binding) {
        this.binding = binding;
    }

    public final long getExtractTime() {
        return extractTime;
    }

    public final void setExtractTime(long extractTime) {
        this.extractTime = extractTime;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final void setHandler(Handler handler) {
        // `dismiss` clears only the handler held at that moment; ticks already posted to a
        // replaced handler stay queued there.
        this.handler = handler;
    }

    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public final Activity getMContext() {
        return mContext;
    }

    public final void setMContext(Activity mContext) {
        this.mContext = mContext;
    }

    public final ObjectAnimator getTranslationYAnim() {
        return translationYAnim;
    }

    public final void setTranslationYAnim(ObjectAnimator translationYAnim) {
        this.translationYAnim = translationYAnim;
    }

    public final boolean isBankExtract() {
        return bankExtract;
    }

    public final void setBankExtract(boolean bankExtract) {
        this.bankExtract = bankExtract;
    }

    /**
     * Receives the absolute storage-pool reward and gold-coin reward after a successful
     * extraction.
     */
    public interface BankDialogListener {
        void onExtractSuccess(double amount, int goldCoinAmount);
    }
}

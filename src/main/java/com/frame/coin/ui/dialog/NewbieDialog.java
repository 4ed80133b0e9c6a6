/*
 * Shows a full-screen reward dialog that takes the user from a one-time ad prompt to an animated
 * payout, then reports the outcome through NewbieCallback. initView starts the entry and pulse
 * animations and wires the touch and click handlers. Releasing the reward button either finishes
 * straight away, if a reward is already granted, or starts an ad with a 10-second timeout.
 * setReward adds the new coin and cash amounts, animates both counters and opens the reward panel,
 * whose 6-second timer finishes the flow. Each finishing path calls onRewardResult and then
 * hideProgress, which stops all timers and the pulse.
 */
package com.frame.coin.ui.dialog;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import databinding.DialogNewbieBinding;

import com.frame.coin.R;
import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.outside.CoinFun;

import java.util.HashMap;

import base.BaseDialog;

import com.bumptech.glide.Glide;

import app.withdraw.WithdrawManager;

import app.sdk.AnalyticsManager;

import app.media.MainHandler;
import app.media.MediaUtils;

import callback.NewbieCallback;

import strings.Strings;

import loading.LoadingDialog;


import checks.DoubleHolder;
import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;

import crypt.StringCrypt;

public final class NewbieDialog extends BaseDialog {

    
    /**
     * Kept only so it can be read or replaced through its getter and setter; nothing else here
     * uses it.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Assigned in getLayout; getBinding throws if it is read before that, so no view access may
     * run earlier.
     */
    public DialogNewbieBinding binding;
    /**
     * Used for the loading dialog, the failure toast and the shine animation, and returned by
     * getMContext.
     */
    public Activity activity;

    /**
     * Receives each outcome: ad start, ad timeout and the final reward result.
     */
    public NewbieCallback newbieDialogCallBack;
    
    /**
     * Set to true only by setReward or setGetReward. Once true, releasing the reward button
     * finishes the dialog instead of starting another ad.
     */
    public boolean rewardGranted;
    /**
     * True only while an ad is pending, from the button release until setReward or adsPlayFail
     * clears it. The timeout timer checks it so a late timeout does nothing once the reward has
     * arrived.
     */
    public boolean loadAds;
    /**
     * Held so hideProgress can stop the infinitely repeating pulse; it stays null until
     * startPulseAnimation runs.
     */
    public ValueAnimator scaleAnimator;

    /**
     * Running totals: setReward adds to them, and the counter animations end by showing them
     * exactly.
     */
    public double rewardMoney;
    public double rewardCoin;

    public NewbieDialog(Activity activity, 
                        LifecycleOwner lifecycleOwner, 
                        NewbieCallback newbieDialogCallBack) {
        
        // Field initializers such as the two timers run right after this super call, before the
        // assignments below.
        super(activity, R.style.NewbieDialogTheme);
        
        // Each check throws at once for a null argument, so none of the three fields can start out
        // null.
        Intrinsics.checkNotNullParameter(activity, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        Intrinsics.checkNotNullParameter(newbieDialogCallBack, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));

        this.activity = activity;

        this.lifecycleOwner = lifecycleOwner;
        this.newbieDialogCallBack = newbieDialogCallBack;

        
    }

    /**
     * Runs for 6 seconds after showRewardPanel starts it. Its finish is the automatic way out of
     * the reward panel, doing the same work as completeReward.
     */
    public final CountDownTimer rewardTimer = new CountDownTimer(6000L, 1000L) {
        @Override
        public void onFinish() {
            HashMap<String, Object> map = new HashMap<>();
            map.put(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")),
                    StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
            AnalyticsManager.getInstance().getTracker().report(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), map);
            // Passes the current grant state, which setReward has made true before this timer can
            // start.
            getNewbieDialogCallBack().onRewardResult(isGetReward());
            hideProgress();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5,400 ms remaining shows as 5.
            getBinding().countdownText.setText("(" + (millisUntilFinished / 1000) + StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        }
    };

    /**
     * Started when an ad is requested and cancelled only by hideProgress. A successful ad does not
     * cancel it, so its finish relies on the loadAds check instead.
     */
    public final CountDownTimer adTimeoutTimer = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onFinish() {
            // setReward and adsPlayFail clear loadAds, so after either one this finish reports
            // nothing.
            if (isLoadAds()) {
                adsPlayFail();
                getNewbieDialogCallBack().onAdTimeout();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            
        }
    };


    /**
     * Handles every touch on the reward button. Down and up swap the pressed and normal
     * backgrounds, and the finger release also picks the next step. Returning true consumes each
     * event, so the layout keeps getting the rest of the gesture; ACTION_MOVE falls through
     * without any change.
     */
    public static final boolean onRewardTouch(NewbieDialog dialog, View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(dialog, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                LinearLayout rewardLayout = dialog.getBinding().rewardLayout;
                Drawable drawable = null;
                Context context = dialog.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        // If the context or its resources are null, the drawable stays null and
                        // the background is simply cleared.
                        drawable = resources.getDrawable(R.mipmap.btn_reward_pressed);
                    }
                }
                rewardLayout.setBackground(drawable);
                break;
            }

            case MotionEvent.ACTION_UP: {
                LinearLayout rewardLayout = dialog.getBinding().rewardLayout;
                Drawable drawable = null;
                Context context = dialog.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        drawable = resources.getDrawable(R.mipmap.btn_reward_normal);
                    }
                }
                rewardLayout.setBackground(drawable);

                // A second release after the reward has been granted ends the dialog the same way
                // as the claim button and the reward timer.
                if (dialog.isGetReward()) {
                    
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")),
                            StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
                    AnalyticsManager.getInstance().getTracker().report(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), map);
                    dialog.getNewbieDialogCallBack().onRewardResult(dialog.isGetReward());
                    dialog.hideProgress();
                } else {
                    // 开始广告
                    AnalyticsManager.getInstance().getTracker().report(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), null);
                    // Set before the callback so that a setReward or timeout arriving during
                    // onAdStart already sees an ad as pending.
                    dialog.setLoadAds(true);
                    dialog.getNewbieDialogCallBack().onAdStart();
                    LoadingDialog.show(dialog.getMContext());
                    // If no reward arrives within 10 seconds, adTimeoutTimer reports the failure.
                    dialog.adTimeoutTimer.start();

                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                LinearLayout rewardLayout = dialog.getBinding().rewardLayout;
                Drawable drawable = null;
                Context context = dialog.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        drawable = resources.getDrawable(R.mipmap.btn_reward_normal);
                    }
                }
                rewardLayout.setBackground(drawable);
                break;
            }
        }
        return true;
    }
    /**
     * Clears the pending flag and the loading dialog, then tells the user with a short toast. The
     * adTimeoutTimer finish calls it just before onAdTimeout.
     */
    public final void adsPlayFail () {// 广告加载失败
        loadAds = false;
        LoadingDialog.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.ad_play_failed),Toast.LENGTH_SHORT).show();
    }

    /**
     * Same cleanup as the failure path, without the toast; it leaves rewardGranted unchanged.
     */
    public final void adsPlaySuccess () {// 广告播放成功
        loadAds = false;
        LoadingDialog.dismiss();
    }
    /**
     * Scales the reward button from 1.0 down to 0.9 and back each second, without end, through
     * applyPulseScale. The scale is linear in both halves of each cycle.
     */
    public final void startPulseAnimation() {
        float[] scalesXY = {
                1.0f, 0.9f, 1.0f
            };
        ValueAnimator animator = ValueAnimator.ofFloat(scalesXY);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyPulseScale(NewbieDialog.this, animation);
            }
        });

        animator.start();

        scaleAnimator = animator;
        
    }

    /**
     * Plays three entry effects at the same time: an XML animator on the ad container, a timed
     * animator set on the dialog content, and a view animation on the shine view.
     */
    public final void dialogAnimation() {

        android.animation.Animator scaleIn = AnimatorInflater.loadAnimator(getContext(), R.animator.ad_container_enter);
        scaleIn.setTarget(getBinding().adContainer);
        scaleIn.start();

        
        AnimatorSet set3 = new AnimatorSet();
        ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(getBinding().dialogContent, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), 0f, 1f);
        appearAnimator.setDuration(300);

        ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(getBinding().dialogContent, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), 0f, 1.15f);
        expandAnimator.setDuration(300);

        ObjectAnimator expandAnimatorPair = ObjectAnimator.ofFloat(getBinding().dialogContent, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), 0f, 1.15f);
        expandAnimatorPair.setDuration(300);

        // Keyframes spread across 300 ms: the content eases back from the 1.15 overshoot to 1,
        // holds, bumps to 1.02 and settles at 1.
        ObjectAnimator settleAnimator = ObjectAnimator.ofFloat(getBinding().dialogContent, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), 1.15f, 1f, 1f, 1f, 1.02f, 1f);
        settleAnimator.setDuration(300);

        ObjectAnimator settleAnimatorPair = ObjectAnimator.ofFloat(getBinding().dialogContent, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), 1.15f, 1f, 1f, 1f, 1.02f, 1f);
        settleAnimatorPair.setDuration(300);

        // 合成
        set3.play(expandAnimator).with(appearAnimator).with(expandAnimatorPair).before(settleAnimator).before(settleAnimatorPair);
        set3.start();


        // A view animation, unlike the animators above, so dismiss has to clear it by hand.
        Animation shineAnimation = AnimationUtils.loadAnimation(activity, R.anim.shine
        );
        shineAnimation.setInterpolator(new LinearInterpolator());
        getBinding().shineView.startAnimation(shineAnimation);

    }

    @Override public void dismiss() {

        super.dismiss();
        
        // Stops the shine animation, which is not tied to the animator objects above.
        getBinding().shineView.clearAnimation();
    }

    
    /**
     * Every call removes all earlier children, so a caller always gets an empty container to put a
     * new ad into.
     */
    public final ViewGroup getAdContainer() {
        getBinding().adContainer.removeAllViews();
        Intrinsics.checkNotNull(getBinding().adContainer, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        return getBinding().adContainer;
    }
    
    /**
     * Reads the lazily set binding and throws an uninitialized-property exception if getLayout has
     * not run yet.
     */
    public final DialogNewbieBinding getBinding() {
        DialogNewbieBinding widget = this.binding;
        
        if (widget != null) {
            return widget;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        return null;
        
    }

    /**
     * Inflates the layout and stores the binding before it returns the root view. Any later
     * getBinding call depends on this having run first.
     */
    @Override
    public View getLayout(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        DialogNewbieBinding mBinding =  DialogNewbieBinding.inflate(inflater);
        Intrinsics.checkNotNull(mBinding, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        setBinding(mBinding);
        RelativeLayout widget = getBinding().getRoot();
        Intrinsics.checkNotNull(widget, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        return widget;
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final Activity getMContext() {
        return this.activity;
    }

    public final NewbieCallback getNewbieDialogCallBack() {
        return this.newbieDialogCallBack;
    }

    public final double getRewardCoin() {
        return this.rewardCoin;
    }

    public final double getRewardMoney() {
        return this.rewardMoney;
    }

    /**
     * Stops both timers and the pulse before handing on to the base class, so no tick or animation
     * frame can touch the views after it returns. Each finishing path calls this after
     * onRewardResult.
     */
    @Override
    public void hideProgress() {

        adTimeoutTimer.cancel();
        rewardTimer.cancel();

        // Null only if hideProgress runs before startPulseAnimation has been called.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            
        }

        super.hideProgress();

    }

    public final boolean isGetReward() {
        return this.rewardGranted;
    }

    public final boolean isLoadAds() {
        return this.loadAds;
    }

    @Override
    public void onReady() {
        
    }


    /**
     * Swaps the prompt layout for the reward panel: it hides the hint, progress, loading view and
     * claim button, shows the tip and countdown, and changes the icon and title. Starting
     * rewardTimer gives the panel its 6-second automatic finish.
     */
    public final void showRewardPanel() {
        
        getBinding().hintView.setVisibility(View.GONE);
        getBinding().rewardIcon.setImageResource(R.mipmap.ic_reward_received);
        getBinding().progressView.setVisibility(View.GONE);
        getBinding().tipView.setVisibility(View.VISIBLE);
        getBinding().countdownText.setVisibility(View.VISIBLE);
        getBinding().loadingView.setVisibility(View.GONE);
        getBinding().titleText.setText(getContext().getString(R.string.reward_panel_title));
        getBinding().claimButton.setVisibility(View.GONE);

        rewardTimer.start();
    }
    /**
     * Sets up the dialog once its layout exists. It reports an open event, zeroes the balance,
     * starts the entry and pulse animations, blocks back-press and outside-tap dismissal, and
     * loads the recommended channel icon and a random amount.
     */
    @Override
    public void initView() {

        AnalyticsManager.getInstance().getTracker().report(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), null);
        
        // The balance starts at the currency symbol followed by 0; animateMoneyCount later counts
        // it up from the previous total.
        getBinding().balanceText.setText("" + CoinFun.getInstance().getCurrencySymbol() + "0");
        dialogAnimation();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // When there is no recommended commodity, or it has no channel name, the channel icon is
        // left as the layout sets it.
        Commoditys commoditys =  WithdrawManager.INSTANCE.getRecommendedCommodity();

        if (commoditys != null) {

            String channelName = commoditys.getChannelName(); 
            if (channelName != null) {
                StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", ""));
                Intrinsics.stringPlus(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")),
                        channelName);
                if (!StringUtils.isEmpty(channelName)) {
                    // The icon is loaded only when the fetch succeeds; a failure leaves the image
                    // unchanged.
                    MediaUtils.fetchFile(getContext(), channelName, new MediaUtils.DownloadCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Glide.with(getContext())
                                    .load(s)
                                    .into(getBinding().channelIcon);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }
        }
        getBinding().moneyText.setText(Intrinsics.stringPlus(CoinFun.getInstance().getCurrencySymbol(), MediaUtils.randomFormattedNumber()));
        

        startPulseAnimation();
        // The lambda passes this dialog to the static handler, which needs it to reach the binding
        // and the callback.
        getBinding().rewardLayout.setOnTouchListener(
                (v, event) -> onRewardTouch(this, v, event));

        getBinding().claimButton.setOnClickListener((v) -> completeReward(NewbieDialog.this, v));
        
    }

    /**
     * The claim button's action: it reports an event, passes the current grant state to
     * onRewardResult and shuts the dialog's timers and animations down.
     */
    public static final void completeReward(NewbieDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));

        HashMap<String, Object> map = new HashMap<>();
        map.put(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")),
                StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        AnalyticsManager.getInstance().getTracker().report(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), map);
        dialog.getNewbieDialogCallBack().onRewardResult(dialog.isGetReward());
        dialog.hideProgress();

    }
    public final void setBinding(DialogNewbieBinding binding) {
        Intrinsics.checkNotNullParameter(binding, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        this.binding = binding;
    }
    public final void setGetReward(boolean b) {
        this.rewardGranted = b;
    }

    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void setLoadAds(boolean b) {
        this.loadAds = b;
    }

    public final void setMContext(Activity mContext) {
        Intrinsics.checkNotNullParameter(mContext, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        this.activity = mContext;
    }

    public final void setNewbieDialogCallBack(NewbieCallback newbieDialogCallBack) {
        Intrinsics.checkNotNullParameter(newbieDialogCallBack, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        this.newbieDialogCallBack = newbieDialogCallBack;
    }

    /**
     * Takes in a granted reward. It clears the pending ad state, marks the reward as granted and
     * adds both amounts to the running totals. It then starts the coin counter after 500 ms and
     * the cash counter after 1,100 ms, and opens the reward panel at once.
     */
    public final void setReward(double coinBaseValue,double cashValue) {

        HashMap<String, Object> map = new HashMap<>();
        map.put(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")),cashValue);
        AnalyticsManager.getInstance().getTracker().report(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")), map);
        
        loadAds = false;
        LoadingDialog.dismiss();
        rewardGranted = true;
        // The totals before the addition are kept so each counter can count up from the old value
        // instead of from zero.
        double lastReward = rewardMoney;
        double lastRewardCoin = rewardCoin;
        double rate = CoinFun.getInstance().getParsedAmount();
        
        rewardMoney += cashValue;
        rewardCoin += coinBaseValue;

        
        // Each counter gets its own holder, because animateCoinCount and animateMoneyCount may
        // overwrite the duration inside it.
        DoubleHolder duration = new DoubleHolder();
        
        duration.value = 600;
        DoubleHolder moneyDuration = new DoubleHolder();
        moneyDuration.value = 600;
        MainHandler.postDelayed(() -> 
                animateCoinCount(coinBaseValue, 10, duration, NewbieDialog.this, lastRewardCoin), 500);
        MainHandler.postDelayed(() ->
                animateMoneyCount(cashValue, 10, rate, moneyDuration, NewbieDialog.this, lastReward), 1100);
        showRewardPanel();
        

    }

    public final void setRewardCoin(double d) {
        this.rewardCoin = d;
    }

    public final void setRewardMoney(double d) {
        this.rewardMoney = d;
    }
    /**
     * Shows the dialog, hides the system bars on its decor view, then makes the window focusable
     * again.
     */
    @Override
    public void show() {
        // Not focusable while showing, so the system bars can be hidden first
        Window window = this.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();

        Window it = this.getWindow();
        if (it != null) {
            View view = it.getDecorView();
            if (view != null) {
                this.hideSystemUi(view);
            }
        }

        Window it2 = this.getWindow();
        if (it2 != null) {
            // Clearing the flag once the bars are hidden lets the dialog take focus and key input
            // again.
            it2.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }


    /**
     * Listener body for the pulse animator: it applies the current animated float to both scale
     * axes of the reward button.
     */
    public static final void applyPulseScale(NewbieDialog dialog, ValueAnimator animation) {
        Intrinsics.checkNotNullParameter(dialog, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        Object obj = animation.getAnimatedValue();
        if (obj == null) {
            throw new NullPointerException(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        } else {
            float scaleValue = ((Float) obj).floatValue();
            LinearLayout widget = dialog.getBinding().rewardLayout;
            widget.setScaleX(scaleValue);
            widget.setScaleY(scaleValue);
        }

    }

    /**
     * Counts the coin text up from last in cnt steps over dh milliseconds. Each step adds at least
     * 1 coin. If rew/cnt is below 1, the step becomes 1 and the duration shrinks to fit. Example
     * with the defaults of 600 ms and 10 steps: rew 100 gives a step of 10 every 60 ms. Rew 5
     * gives a step of 1, and the duration becomes 5 × 60 = 300 ms with 30 ms ticks.
     */
    public static final void animateCoinCount(double rew,int cnt, DoubleHolder dh,NewbieDialog dialog, double last ) {
        Intrinsics.checkNotNullParameter(dh, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        Intrinsics.checkNotNullParameter(dialog, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));

        final DoubleHolder dh1 = new DoubleHolder();
        
        dh1.value = rew/(double)cnt;
        if (dh1.value < 1.0) {
            dh1.value = 1.0;
            // Keeps the time per step at the original dh/cnt but runs only rew steps, so the count
            // stops at rew.
            dh.value = rew / (double)1 * (dh.value / (double)cnt);
        }

        new CountDownTimer((long)dh.value, (long)(dh.value / (double)cnt)) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Elapsed time divided by the step interval gives the number of steps done. The
                // first tick comes at almost the full duration, so it shows roughly last plus 0.
                int currentProgress = (int)((dh.value - (double)millisUntilFinished) / (dh.value / (double)cnt));

                int showCoinValue = (int) (currentProgress * dh1.value);
                
                dialog.getBinding().rewardCoinText.setText(Intrinsics.stringPlus(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")),CoinFun.getInstance().formatAmount(last + showCoinValue,false)));
            }

            @Override
            public void onFinish() {
                // The last tick can stop short of the total, so the finish shows the dialog's
                // stored running total exactly.
                dialog.getBinding().rewardCoinText.setText(Intrinsics.stringPlus(StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")),CoinFun.getInstance().formatAmount(dialog.getRewardCoin() ,false)));
            }

        }.start();

        
    }
    /**
     * Works like animateCoinCount for the cash balance, but the smallest step is rate instead of 1
     * and amounts keep their fractions. Example with 600 ms and 10 steps: rew 0.5 at rate 0.1
     * gives 0.05, which is below rate. The step becomes 0.1 and the duration 0.5 / 0.1 × 60 = 300
     * ms.
     */
    public static final void animateMoneyCount(double rew,int cnt, double rate, DoubleHolder dh, NewbieDialog dialog, double last) {

        Intrinsics.checkNotNullParameter(dh, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        Intrinsics.checkNotNullParameter(dialog, StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", "")));
        final DoubleHolder dh1 = new DoubleHolder();
        
        dh1.value = rew/(double)cnt;
        if (dh1.value < (double)rate) {
            dh1.value = (double)rate;
            dh.value = rew / (double)rate * (dh.value / (double)cnt);
        }

        new CountDownTimer((long)dh.value, (long)(dh.value /(double) cnt)) {

            @Override
            public void onTick(long millisUntilFinished) {

                int currentProgress = (int)((dh.value - (double)millisUntilFinished) / (dh.value / (double)cnt));
                // The step count stays an integer, but multiplying by the fractional step keeps
                // cents, unlike the coin counter's int cast.
                double showCashValue = (double)currentProgress * dh1.value;
                
                dialog.getBinding().balanceText.setText("" + CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmountWithPattern(last + showCashValue,false));
            }

            @Override
            public void onFinish() {
                // Ends on the exact running total, whatever the last tick showed.
                dialog.getBinding().balanceText.setText("" + CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmountWithPattern(dialog.getRewardMoney() ,false));
            }
        }.start();

    }

    /**
     * Called from show on the decor view once the dialog is visible.
     */
    public final void hideSystemUi(View view) {
        // Immersive sticky fullscreen with hidden navigation
        view.setSystemUiVisibility(5894);
    }

}

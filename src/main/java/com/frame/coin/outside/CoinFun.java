/*
 * Acts as one shared object that the rest of the app calls to read the stored user detail, format
 * cash amounts for the user's currency, run an account freeze countdown, show toasts and dialogs
 * on the main thread, and forward network requests to CountryApi. The user detail is kept as JSON
 * in PrefStore and parsed again on every getter call, so each currency test and amount read sees
 * the latest saved bean. Freeze state is held in the instance fields plus the static coinList:
 * updateFreezeState marks a start point on the elapsed-realtime clock, and checkFreezeState and
 * getProgressString measure against it later. When only a pending claim is flagged,
 * checkFreezeState asks the server first. Formatting picks 2, 4 or 6 decimal places from whichever
 * currency test passes.
 */
package com.frame.coin.outside;

import app.accountedit.cache.ScamChecker;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import dialog.PromoDialog;
import dialog.UpgradeDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frame.coin.R;
import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AwardBean;
import com.frame.coin.bean.net.ControlAidBean;
import com.frame.coin.bean.net.FreezeAddBean;
import com.frame.coin.bean.net.FreezeInfoBean;
import com.frame.coin.bean.net.OfferWallBean;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.bean.other.RecommendData;
import com.frame.coin.ui.activity.CoinActivity;
import com.frame.coin.ui.activity.FreezeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.sdk.AnalyticsManager;

import app.media.MainHandler;
import app.media.MediaUtils;

import callback.FreezeStateListener;
import callback.HttpCallback;

import strings.Strings;

import widget.InfoDialog;

import json.GsonHolder;

import api.CountryApi;
import logging.Logger;

import kotlin.Unit;

import prefs.PrefStore;
import store.DeviceIdStore;

import com.blankj.utilcode.util.JsonUtils;
import app.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;

import crypt.StringCrypt;

import kotlin.jvm.functions.Function0;

import callback.ResultCallback;

import network.JsonBodyFactory;

/**
 * 外部调用功能集合
 */
public class CoinFun {
    /**
     * Set lazily by getInstance. Volatile so that the double-checked locking there never lets
     * another thread see a half-built object.
     */
    public static volatile CoinFun instance;
    /**
     * Static and shared by every caller. updateFreezeState replaces it by reference with the
     * caller's list, so later changes the caller makes to that list show up here too. It starts
     * empty.
     */
    public static ArrayList<String> coinList = new ArrayList<>();

    /**
     * The unlocked first check skips the lock once the object exists. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static CoinFun getInstance() {
        if (instance == null) {
            synchronized (CoinFun.class) {
                if (instance == null) {
                    instance = new CoinFun();
                }
            }
        }
        return instance;
    }

    /**
     * True while a freeze countdown runs. Only updateFreezeState with remaining > 0 sets it, and
     * only checkFreezeState clears it, once the time is reached.
     */
    public boolean frozen = false;
    /**
     * Set when updateFreezeState gets remaining == 0. It sends checkFreezeState to the server
     * instead of deciding locally. It is cleared through setPendingClaim.
     */
    public boolean pendingClaim = false;
    /**
     * Time counted as already passed when the countdown starts. It is added to the clock
     * difference in both checkFreezeState and getProgressString.
     */
    public long frozenAmount = 0L;
    /**
     * The total that the elapsed figure must reach for the freeze to end. With 60000 here and
     * frozenAmount 10000, the freeze ends 50000 ms after freezeStartTime.
     */
    public long freezeDuration = 0L;
    /**
     * Reading of SystemClock.elapsedRealtime taken when the countdown began. That clock keeps
     * counting through sleep and is not moved by the user changing the date, so the countdown
     * cannot be shifted that way.
     */
    public long freezeStartTime = 0L;

    /**
     * Returns a fresh empty bean when nothing is stored or when the stored text parses to null, so
     * callers of this method never receive null.
     */
    public UserDetailBean getUserDetail() {
        String json = PrefStore.getString(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
        if (StringUtils.isEmpty(json)) {
            return new UserDetailBean();
        }
        // The anonymous TypeToken subclass captures UserDetailBean as a Type for Gson.
        Type type = new TypeToken<UserDetailBean>() {
        }.getType();
        UserDetailBean detail = GsonHolder.getGson().fromJson(json, type);
        return detail == null ? new UserDetailBean() : detail;
    }

    /** Keeps the user detail the server sent, where getUserDetail reads it. */
    public void saveUserDetail(UserDetailBean detail) {
        // Writes the whole bean as one JSON string, replacing the previous value rather than
        // merging fields into it.
        PrefStore.putString(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), GsonHolder.getGson().toJson(detail));
    }

    public long getUuid(){
        // Each call re-reads and re-parses the stored detail, so a value saved a moment ago is
        // returned here. With nothing stored, the default bean's uuid comes back.
        UserDetailBean detailBean = getUserDetail();
        if (detailBean != null){
            return detailBean.getUuid();
        }
        return 0L;
    }

    public String getCurrencyCode() {
        UserDetailBean userDetailBean = getUserDetail();
        if (userDetailBean != null) {
            return userDetailBean.getCurrencyCode();
        }
        return "";
    }

    public double getTotalCash() {
        UserDetailBean userDetailBean = getUserDetail();
        if (userDetailBean != null) {
            return userDetailBean.getTotalCash();
        }
        return 0.0D;
    }

    /**
     * Each isCurrencyMatchN compares one decoded constant with getCurrencyCode using a
     * case-sensitive equals. A null currency code simply yields false. Every call re-parses the
     * stored user detail.
     */
    public boolean isCurrencyMatch1() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch2() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch3() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch4() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch5() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch6() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch7() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch8() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch9() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch10() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public boolean isCurrencyMatch11() {
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equals(getCurrencyCode());
    }

    public double getGoldCoin() {
        UserDetailBean userDetailBean = getUserDetail();
        if (userDetailBean != null) {
            return userDetailBean.getGoldCoin();
        }
        return 0.0D;
    }

    public String getDeviceId(Context context) {
        return DeviceIdStore.getDeviceId(context);
    }

    /**
     * Posts to the UI thread because Toast must be shown there. The top activity is looked up
     * inside the runnable, so it is the one current when the toast runs, and nothing shows if no
     * live activity exists.
     */
    public static void showToast() {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                    Toast.makeText(ActivityUtils.getTopActivity(), ActivityUtils.getTopActivity().getString(R.string.Xxxxx1x), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Upper-cases with Locale.ROOT so the result does not depend on the device language. For
     * example, a Turkish locale would otherwise turn "i" into a dotted capital.
     */
    public String getUpperCaseKey() {
        String currency = PrefStore.getString(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
        return currency.toUpperCase(Locale.ROOT);
    }

    public boolean isUpperKeyMatch() {
        // The comparison ignores case, so a stored value in any case matches the constant.
        return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")).equalsIgnoreCase(getUpperCaseKey());
    }

    /**
     * Shows the dialog only when the isUpgrade flag is exactly 1. It is forced only when
     * isForceType is exactly 1. Its confirm action opens the app settings through
     * ScamChecker.instance.
     */
    public void showUpgradeDialog(Activity activity) {
        UserDetailBean userDetail = getInstance().getUserDetail();
        int isUpgrade = userDetail.getIsUpgrade();
        if (isUpgrade == 1) {
            UpgradeDialog dialog = new UpgradeDialog(activity , userDetail.getUpgradeText(), userDetail.getIsForceType() == 1 ? true : false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ScamChecker.instance.openAppSettings(activity);
                    return null;
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts from the default-locale number format and switches to a fixed locale, built from two
     * decoded parts, when isEnMessage is set or isChineseLocale passes. applyPattern keeps the
     * chosen locale's separator symbols, so the decimal mark follows that locale.
     */
    public String formatAmount(double value, boolean isEnMessage){
        try {
            DecimalFormat currencyInstance = (DecimalFormat) DecimalFormat.getNumberInstance();
            if (isEnMessage || isChineseLocale()){
                currencyInstance = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""))));
            }
            // DOWN truncates toward zero instead of rounding. If the pattern allows four fraction
            // places, 0.99999 prints as 0.9999, not 1.0000, and -0.99999 prints as -0.9999.
            currencyInstance.setRoundingMode(RoundingMode.DOWN);
            int decimalDigits = getDecimalDigits();
            StringBuilder patternDecimal = new StringBuilder(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
            if (isEnMessage){
                patternDecimal = new StringBuilder(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
            }
            // Appends one decoded piece per decimal place: 2, 4 or 6 times depending on
            // getDecimalDigits.
            for (int i = 0; i < decimalDigits; i++){
                patternDecimal.append(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
            }
            currencyInstance.applyPattern(patternDecimal.toString());
            return currencyInstance.format(value);
        }catch (Exception e){
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    /**
     * Follows the same steps as formatAmount: locale choice, truncating rounding, a base pattern
     * plus one piece per decimal place, and the same fallback on exception. Its output depends on
     * the decoded strings it uses.
     */
    public String formatAmountWithPattern(double value, boolean isEnMessage){
        try {
            DecimalFormat currencyInstance = (DecimalFormat) DecimalFormat.getNumberInstance();
            if (isEnMessage || isChineseLocale()){
                currencyInstance = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""))));
            }
            currencyInstance.setRoundingMode(RoundingMode.DOWN);
            int decimalDigits = getDecimalDigits();
            StringBuilder patternDecimal = new StringBuilder(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
            if (isEnMessage){
                patternDecimal = new StringBuilder(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
            }
            for (int i = 0; i < decimalDigits; i++){
                patternDecimal.append(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
            }
            currencyInstance.applyPattern(patternDecimal.toString());
            return currencyInstance.format(value);
        }catch (Exception e){
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    /**
     * The checks run in order, so match5 wins over match11. Any currency matching neither gets 4
     * places. Both formatters and getParsedAmount depend on this count.
     */
    public int getDecimalDigits() {
        if (isCurrencyMatch5()) {
            return 2;
        } else if (isCurrencyMatch11()) {
            return 6;
        } else {
            return 4;
        }
    }

    /**
     * The first passing test in this fixed order wins: 1, 6, 5, 11, 4, 7, 3, 8, 9, 2, 10. A
     * currency matching none returns its own code as the symbol. A miss costs up to eleven
     * re-parses of the stored detail.
     */
    public String getCurrencySymbol() {
        if (isCurrencyMatch1()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch6()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch5()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch11()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch4()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch7()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch3()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch8()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch9()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch2()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else if (isCurrencyMatch10()) {
            return StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        } else {
            return getCurrencyCode();
        }
    }

    public long getServerTime() {
        StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        // An offset of -1 means no server time is known, so the device wall clock is used.
        // Otherwise the offset plus elapsedRealtime gives a time that is unaffected by the user
        // changing the clock. For example, offset 1000000 and elapsedRealtime 5000 give 1005000.
        long value = JsonBodyFactory.timeOffset;
        if (value != -1L){
            return value + SystemClock.elapsedRealtime();
        }else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Stores the raw text as given, with no parsing; getCachedString reads a stored string back.
     */
    public void saveCachedString(String content) {
        PrefStore.putString(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), content);
    }

    public String getCachedString() {
        return PrefStore.getString(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
    }

    public void saveCachedValue(String value) {
        PrefStore.putString(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), value);
    }

    /**
     * Note the mapping: duration goes into frozenAmount and remaining into freezeDuration. A
     * positive remaining starts a countdown from now. Zero only flags a pending claim and leaves
     * frozen and coinList as they were. A negative value changes nothing.
     */
    public void updateFreezeState(boolean isFrozen, ArrayList<String> conLst, long duration, long remaining) {
        if (remaining > 0) {
            this.frozen = isFrozen;
            this.frozenAmount = duration;
            this.freezeDuration = remaining;
            coinList = conLst;
            this.freezeStartTime = SystemClock.elapsedRealtime();
        } else if (remaining == 0) {
            this.pendingClaim = true;
            this.frozenAmount = duration;
        }
    }

    /**
     * Opens FreezeActivity from the top activity with mode 2, an empty list and zero time. The
     * fields here are left untouched.
     */
    public void clearFreezeRecords() {
        FreezeActivity.start(ActivityUtils.getTopActivity(), 2, new ArrayList<String>(), 0L);
    }

    /**
     * Does nothing at all when the listener is null, not even the server call. Otherwise it
     * reports exactly one result per path: immediately in the frozen and idle cases, and from the
     * network callback in the pending case.
     */
    public void checkFreezeState(LifecycleOwner lifecycleOwner, FreezeStateListener freezeStateListener) {
        if (freezeStateListener != null) {
            if (frozen) {
                // Start at 100000, now 130000, frozenAmount 10000 gives elapsed 40000. With
                // freezeDuration 60000 the freeze has not ended, and FreezeActivity gets 20000 ms
                // left.
                long elapsed = (SystemClock.elapsedRealtime() - freezeStartTime) + frozenAmount;
                // A freezeDuration of 0 or 1 never passes this test, so such a freeze keeps
                // opening FreezeActivity instead of ending by time.
                if (freezeDuration > 1 && freezeDuration <= elapsed) {
                    frozen = false;
                    freezeStateListener.onResult(false);
                } else {
                    FreezeActivity.start(ActivityUtils.getTopActivity(), 2, coinList, freezeDuration - elapsed);
                    freezeStateListener.onResult(true);
                }
            } else if (pendingClaim) {
                CountryApi.getInstance().requestFreezeState(lifecycleOwner, new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSuccess(HttpData<String> data) {
                        String result = data.getData();
                        try {
                            // A null server payload leaves an empty object. The key lookup then
                            // returns its 0 default and takes the same path as a server 0.
                            JSONObject jsonObject = new JSONObject();
                            if (result != null) {
                                jsonObject = new JSONObject(result);
                            }
                            long remaining = JsonUtils.getLong(jsonObject, StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), 0L);
                            // The int cast keeps only the low 32 bits of the long, so the -1 and 0
                            // tests read that truncated value. The countdown itself still gets the
                            // full long remaining.
                            int code = (int) remaining;
                            if (code == -1) {
                                CoinFun.setPendingClaim(CoinFun.this, false);
                                freezeStateListener.onResult(false);
                            } else {
                                // A non-zero value other than -1 clears the pending flag and
                                // starts a countdown with it. The recursive call then takes the
                                // frozen branch. For example, remaining 30000 opens FreezeActivity
                                // with about 30000 minus frozenAmount left. A negative value
                                // starts no countdown, so the recursion reports false.
                                if (code != 0) {
                                    CoinFun.setPendingClaim(CoinFun.this, false);
                                    CoinFun.this.updateFreezeState(true, CoinFun.getCoinList(), CoinFun.getFrozenAmount(CoinFun.this), remaining);
                                    CoinFun.this.checkFreezeState(lifecycleOwner, freezeStateListener);
                                } else {
                                    // Zero keeps pendingClaim set, so the next check asks the
                                    // server again. A parse error or a network failure below ends
                                    // the same way.
                                    FreezeActivity.start(ActivityUtils.getTopActivity(), 2, CoinFun.getCoinList(), 0L);
                                    freezeStateListener.onResult(true);
                                }
                            }
                        } catch (Exception e) {
                            FreezeActivity.start(ActivityUtils.getTopActivity(), 2, CoinFun.getCoinList(), 0L);
                            freezeStateListener.onResult(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        FreezeActivity.start(ActivityUtils.getTopActivity(), 2, CoinFun.getCoinList(), 0L);
                        freezeStateListener.onResult(true);
                    }
                });
            } else {
                freezeStateListener.onResult(false);
            }
        }
    }

    public void openActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
        context.startActivity(new Intent(context, CoinActivity.class));
    }

    public String formatDuration(long milliseconds) {
        // Integer division drops the fraction before formatting. For example, 61999 ms becomes 61
        // seconds.
        return MediaUtils.formatDuration(milliseconds / 1000);
    }

    /** The time left on the account's freeze, as the game shows it for the given currency; "" when it is not frozen. */
    public String getProgressString(String currencyCode) {
        if (!frozen) {
            return "";
        }
        // Uses the same elapsed formula as checkFreezeState. A non-positive result returns "" but
        // does not clear frozen; only checkFreezeState does that.
        long left = freezeDuration - ((SystemClock.elapsedRealtime() - freezeStartTime) + frozenAmount);
        return left > 0 ? formatDuration(left) : "";
    }

    public void showToastMessage() {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity mActivity = ActivityUtils.getTopActivity();
                if (ActivityUtils.isActivityAlive(mActivity)) { // 确保有有效的Activity
                    Toast.makeText(mActivity, mActivity.getResources().getText(R.string.Xxxxxx1), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showPromoDialog() {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity mActivity = ActivityUtils.getTopActivity();
                // PromoDialog.isShowing stops a second promo dialog being stacked over one already
                // on screen.
                if (ActivityUtils.isActivityAlive(mActivity) && !PromoDialog.isShowing) { // 确保有有效的Activity
                    new PromoDialog(mActivity).show();
                }
            }
        });
    }

    public void showDialog(Context context) {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the toast helpers, this makes no liveness check: the dialog goes onto
                // whatever context was passed, once the UI thread runs it.
                new InfoDialog(context).show();
            }
        });
    }

    public void showErrorToast() {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity mActivity = ActivityUtils.getTopActivity();
                if (ActivityUtils.isActivityAlive(mActivity)) { // 确保有有效的Activity
                    Toast.makeText(mActivity, mActivity.getResources().getText(R.string.XxxXX1), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showDelayedToast() {
        // Runs 2000 ms later on the main handler. The layout is inflated only then, and the toast
        // appears even if the screen has changed in the meantime.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View customView = ViewUtils.layoutId2View(R.layout.Xxxx);
                ToastUtils.make().setDurationIsLong(true).show(customView);
            }
        }, 2000L);
    }

    public void copyToClipboard(Context context) {
        String deviceId = DeviceIdStore.getDeviceId(context);
        // The service name and the clip label come from decoded strings. Setting the primary clip
        // replaces whatever the clipboard held before with the device id as plain text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
        ClipData clip = ClipData.newPlainText(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), deviceId);
        clipboard.setPrimaryClip(clip);
    }

    public boolean isLevelTen() {
        // Only a stored value of exactly 10 counts.
        return PrefStore.getInt(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""))).intValue() == 10;
    }

    /**
     * Builds a numeric string from a decoded start plus one decoded piece per decimal place (2, 4
     * or 6 pieces), then parses it. A non-numeric result throws NumberFormatException straight to
     * the caller, because nothing here catches it.
     */
    public double getParsedAmount() {
        int digits = getDecimalDigits();
        String k = StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        for (int i = 0; i < digits; i++) {
            k += StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""));
        }
        return Double.parseDouble(k);
    }

    /**
     * Static accessor used from the anonymous callback in checkFreezeState. It returns the
     * instance's countdown head start.
     */
    public static long getFrozenAmount(CoinFun fun) {
        return fun.frozenAmount;
    }

    /**
     * Returns the value it has just set, so the call can also be used as an expression.
     */
    public static boolean setPendingClaim(CoinFun fun, boolean pendingClaim) {
        fun.pendingClaim = pendingClaim;
        return pendingClaim;
    }

    public String loadAppConfig(Context context, ResultCallback<String> resultCallback) {
        // Returns whatever DeviceIdStore gives back straight away; the callback is handed through
        // unchanged.
        return DeviceIdStore.loadAdvertisingId(context, resultCallback);
    }

    /**
     * Returns the shared static list itself, as a raw type, not a copy.
     */
    public static ArrayList getCoinList() {
        return coinList;
    }

    public boolean isCoinActive() {
        // True while a countdown runs or a server check is still owed.
        return frozen || pendingClaim;
    }

    public boolean isWeChatBound() {
        UserDetailBean userDetailBean = getUserDetail();
        if (userDetailBean != null) {
            // Only a bind flag of exactly 1 counts as bound. A default bean from an empty store
            // gives false.
            if (userDetailBean.getBindWeChat() == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isChineseLocale() {
        Application application = AnalyticsManager.getInstance().getApplication();
        // Returns false until the analytics manager holds an application. The locale text is
        // lower-cased and then searched for either of two decoded substrings.
        if (application == null) {
            return false;
        }
        String locale = AnalyticsManager.getInstance().getApplication().getResources().getConfiguration().locale.toString().toLowerCase();
        return locale.contains(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", ""))) || locale.contains(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")));
    }

    /**
     * This and the request wrappers below pass their arguments straight to the CountryApi
     * singleton. Results arrive only through the given callback.
     */
    public void requestStringData(LifecycleOwner lifecycleOwner, String key, HttpCallback<HttpData<String>> listener) {
        CountryApi.getInstance().requestString(lifecycleOwner, key, listener);
    }

    public void requestWithIntent(LifecycleOwner lifecycleOwner, Activity activityContext, String methodName, Intent eventIntent, HttpCallback<HttpData<UserDetailBean>> listener) {
        CountryApi.getInstance().requestWithIntent(lifecycleOwner, activityContext, methodName, eventIntent, listener);
    }

    public void requestControlAids(LifecycleOwner lifecycleOwner, HttpCallback<HttpData<List<ControlAidBean>>> listener) {
        CountryApi.getInstance().requestControlAids(lifecycleOwner, listener);
    }

    public void requestUserDetail(LifecycleOwner lifecycleOwner, HttpCallback<HttpData<UserDetailBean>> listener) {
        CountryApi.getInstance().requestUserDetail(lifecycleOwner, listener);
    }

    public void requestFreezeAdd(LifecycleOwner lifecycleOwner, String reason, HttpCallback<HttpData<FreezeAddBean>> listener) {
        CountryApi.getInstance().requestFreezeAdd(lifecycleOwner, reason, listener);
    }

    public void requestRecommend(LifecycleOwner lifecycleOwner) {
        // A failure is ignored, and a null payload is not stored, so the previous saved value
        // stays. It serialises with a new Gson rather than GsonHolder.
        CountryApi.getInstance().requestRecommend(lifecycleOwner, new HttpCallback<HttpData<RecommendData>>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(HttpData<RecommendData> data) {
                RecommendData recommendData = data.getData();
                if (recommendData != null) {
                    PrefStore.putString(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), new Gson().toJson(recommendData));
                }
            }
        });
    }

    public void requestOfferWall(LifecycleOwner lifecycleOwner, HttpCallback<HttpData<OfferWallBean>> listener) {
        CountryApi.getInstance().requestOfferWall(lifecycleOwner, listener);
    }

    public void requestFreezeInfo(LifecycleOwner lifecycleOwner, int taskId, HttpCallback<HttpData<FreezeInfoBean>> listener) {
        CountryApi.getInstance().requestFreezeInfo(lifecycleOwner, taskId, listener);
    }

    public void requestAward(LifecycleOwner lifecycleOwner, String method, HttpCallback<HttpData<AwardBean>> listener) {
        CountryApi.getInstance().requestAward(lifecycleOwner, method, listener);
    }

    public void requestWithRetry(LifecycleOwner lifecycleOwner, HttpCallback<HttpData<String>> listener) {
        // The attempt count and the success flag are kept in PrefStore, so the limit of five
        // attempts carries across calls.
        int requestCount = PrefStore.getInt(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), 0);
        boolean isSuccess = PrefStore.getBoolean(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), false);
        if (!isSuccess && requestCount < 5) {
            // The count is raised before the request goes out, so an attempt counts even if no
            // answer ever arrives. For example, a count of 4 becomes 5 and sends. The next call
            // sees 5 and gets an immediate failure.
            PrefStore.putInt(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), requestCount + 1);
            CountryApi.getInstance().requestRetryable(lifecycleOwner, new HttpCallback<HttpData<String>>() {
                @Override
                public void onSuccess(HttpData<String> data) {
                    // Only a non-empty payload sets the success flag and reaches the listener. An
                    // empty or null payload is just logged, the listener is never called, and
                    // later calls may retry.
                    if (data.getData() != null && data.getData().length() > 0) {
                        PrefStore.putBoolean(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), true);
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    } else {
                        Logger.log(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")) + data.getData());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.log(StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")), StringCrypt.decrypt(Strings.decode("", ""), Strings.decode("", "")) + e.getMessage());
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                }
            });
        } else {
            if (listener != null) {
                // Once a success has been recorded, the listener gets an empty HttpData rather
                // than the earlier payload. When the limit is reached without success, it gets a
                // plain Exception with no message.
                if (isSuccess) {
                    listener.onSuccess(new HttpData<>());
                } else {
                    listener.onFailure(new Exception());
                }
            }
        }
    }
}

/*
 * Bridges a Unity game and the GameCoinManager SDK. init starts the SDKs and registers one
 * listener that forwards coin, reward, logo and status callbacks to the game's OnGameListener, and
 * it also copies a Remote Config value into shared preferences. Some callbacks write preferences
 * before or instead of forwarding, and several getters read preferences back. A login or inform
 * event that arrives before setGameListener is kept in fields and replayed when a listener is set.
 * The other methods are thin pass-throughs to GameCoinManager, and some of them run only when
 * isRewardAdReady is true.
 */
package com.frame.tech;

import base.app.common.store.GlobalContext;
import base.app.common.store.PrefsProvider;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.coin.manager.GameCoinManager;

import com.frame.coin.outside.CoinFun;
import com.frame.game.listener.OnGameListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.player.UnityPlayer;

import Keys.Strings;

import sdk.SdkInitializer;

public class FrameCore {
    /**
     * Bound to the main looper, so showOfferWall can run its SDK call on the UI thread whatever
     * thread calls it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // Login and inform events received before a game listener was set
    public boolean pendingLogin;
    /**
     * Holds the asset for the buffered login and matters only while pendingLogin is true; a second
     * early login overwrites it.
     */
    public String pendingLoginAsset;
    /**
     * Holds a single message, so a later notifyInform before a listener exists replaces an earlier
     * one.
     */
    public String pendingInform;
    public OnGameListener gameListener;

    /**
     * Created by getInstance on its first call and reused after that.
     */
    public static FrameCore instance;
    
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating an
     * instance.
     */
    public static FrameCore getInstance() {
        if (null == instance) {
            synchronized (FrameCore.class) {
                if (null == instance) {
                    instance = new FrameCore();
                }
            }
        }

        return instance;
    }
    
    /**
     * Runs SdkInitializer first, then configures GameCoinManager through chained setters that end
     * in initSdks, then starts a Remote Config fetch that completes later and asynchronously.
     */
    public void init(Application application) {
        SdkInitializer.initialize(application);
        // This anonymous listener is the only receiver of SDK events here. Each forwarding method
        // checks gameListener for null, so all events except login and inform are dropped while no
        // game listener is set.
        GameCoinManager.getInstance()
                .setGameListener(new OnGameListener() {
                    @Override
                    public void updateBalance(String phone, String game_asset, double value) {
                        if (gameListener != null) {
                            gameListener.updateBalance(phone, game_asset, value);
                        }
                    }

                    @Override
                    public void loginCallback(String asset) {
                        if (gameListener != null) {
                            gameListener.loginCallback(asset);
                            // Clears any earlier flag so setGameListener does not replay a login
                            // that was already delivered.
                            pendingLogin = false;
                        } else {
                            // Buffers the login so setGameListener can deliver it later.
                            pendingLogin = true;
                            pendingLoginAsset = asset;
                        }
                    }

                    @Override
                    public void hideProgress() {
                        if (gameListener != null) {
                            gameListener.hideProgress();
                        }
                    }

                    @Override
                    public void changeLogo(String logoBigPath, String logoSmallPath, String logoBackground) {
                        // All three values are saved with apply, which writes asynchronously. They
                        // are saved before the null check, so they are kept even when no game
                        // listener exists yet.
                        PrefsProvider.getInstance(GlobalContext.context).getPrefs().edit().putString(Strings.get("", ""), logoBigPath).apply();
                        PrefsProvider.getInstance(GlobalContext.context).getPrefs().edit().putString(Strings.get("", ""), logoSmallPath).apply();
                        PrefsProvider.getInstance(GlobalContext.context).getPrefs().edit().putString(Strings.get("", ""), logoBackground).apply();

                        if (gameListener != null) {
                            gameListener.changeLogo(logoBigPath, logoSmallPath, logoBackground);
                        }
                    }

                    @Override
                    public void changeIbuCallback(String game_asset) {
                        if (gameListener != null) {
                            gameListener.changeIbuCallback(game_asset);
                        }
                    }

                    @Override
                    public void freshMoneyTxt() {
                    }

                    @Override
                    public void oWS(boolean show) {
                        // Only persisted; this event is never forwarded to the game.
                        PrefsProvider.getInstance(GlobalContext.context).getPrefs().edit().putBoolean(Strings.get("", ""), show).apply();
                    }

                    @Override
                    public void gameSwitch(String configs) {
                    }

                    @Override
                    public void coinBankData(boolean show, int value) {
                        PrefsProvider.getInstance(GlobalContext.context).getPrefs().edit().putBoolean(Strings.get("", ""), show).apply();

                        if (gameListener != null) {
                            gameListener.coinBankData(show, value);
                        }
                    }

                    @Override
                    public void extractCoinBank(int coins, int cash) {
                        if (gameListener != null) {
                            gameListener.extractCoinBank(coins, cash);
                        }
                    }

                    @Override
                    public void AdsInform(String deviceId, String networkType, String adName, String prefix) {
                    }

                    @Override
                    public void onReward(boolean success, String cash, String unit, double value) {
                        // Every reward reports one fixed event and then exactly one more chosen by
                        // cash: below 0, from 0 to below 1, or 1 and above. For example, "0.5"
                        // takes the middle branch.
                        report(Strings.get("", ""));

                        // Double.parseDouble throws on null or non-numeric cash, which ends the
                        // callback before the game listener is reached.
                        if (Double.parseDouble(cash) < 0) {
                            report(Strings.get("", ""));
                        } else if (Double.parseDouble(cash) < 1) {
                            report(Strings.get("", ""));
                        } else {
                            report(Strings.get("", ""));
                        }

                        if (gameListener != null) {
                            gameListener.onReward(success, cash, unit, value);
                        }
                    }

                    @Override
                    public void onReward(String info, String cash, String unit) {
                    }

                    // Turned into a failed onReward with empty cash and unit. The value is -2 when
                    // noAd is true and -1 otherwise, so the game tells the two cases apart by
                    // value.
                    @Override
                    public void onNullReward(boolean noAd) {
                        if (gameListener != null) {
                            if (noAd) {
                                gameListener.onReward(false, "", "", -2);
                            } else {
                                gameListener.onReward(false, "", "", -1);
                            }
                        }
                    }

                    @Override
                    public void notifyShowDialog(int mode) {
                    }

                    @Override
                    public void notifyInform(String message) {
                        if (gameListener != null) {
                            gameListener.notifyInform(message);
                        } else {
                            // Buffered for setGameListener; a later message overwrites this one.
                            pendingInform = message;
                        }
                    }

                    @Override
                    public void haveCompletedTX(String status) {
                        report(Strings.get("", ""));
                        // Appends the status text to a fixed prefix, so each status produces its
                        // own event name.
                        report(Strings.get("", "") + status);

                        if (gameListener != null) {
                            gameListener.haveCompletedTX(status);
                        }
                    }

                    @Override
                    public void firebaseInt(String path, int value) {
                    }

                    @Override
                    public void firebaseString(String path, String value) {

                    }
                })
                .setDeveloperMode(false)
                .setDebugMode(false)
                .setAppName(Strings.get("", ""))
                .setFeedbackEmail(Strings.get("", ""))
                .setUserId(Strings.get("", ""))
                .setChannelId(Strings.get("", ""))
                .setAppKey(Strings.get("", ""))
                .setChannelName(Strings.get("", ""))
                .setDeviceId(Strings.get("", ""))
                .setTrackingId(Strings.get("", ""))
                .setSplashOn(false)
                .setRetryCount(0)
                .initSdks(application);

        // On success, one config string is copied into preferences. On failure nothing is written,
        // so any earlier stored value stays, or getters get their empty default.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    String gameConfig = FirebaseRemoteConfig.getInstance().getString(Strings.get("", ""));
                    PrefsProvider.getInstance(GlobalContext.context).getPrefs().edit().putString(Strings.get("", ""), gameConfig).apply();
                }
            }
        });
    }

    public boolean isIBU() {
        return GameCoinManager.getInstance().isCoinActive();
    }

    public void forceChannel() {
        GameCoinManager.getInstance().initFun(UnityPlayer.currentActivity);

    }

    public void callUpdateBalance() {
        GameCoinManager.getInstance().showInterstitial();
    }

    /**
     * Shows a native ad, but only when a reward ad is ready; otherwise it does nothing.
     */
    public void closeBanner() {
        if (!isRewardAdReady()) {
            return;
        }
        GameCoinManager.getInstance().showNativeAd();
    }

    /**
     * Shows a reward ad when one is ready and does nothing otherwise.
     */
    public void destroyNative() {
        if (!isRewardAdReady()) {
            return;
        }
        GameCoinManager.getInstance().showRewardAd();
    }

    public boolean hasRecommends() {
        // True when the recommend list has at least one entry.
        return GameCoinManager.getInstance().getRecommendList().size() > 0;
    }

    /**
     * Hides ads, then calls getFirebaseConfig on the game data and discards the return value.
     */
    public void launchCash() {
        GameCoinManager.getInstance().hideAd();

        GameCoinManager.getInstance().getGameData().getFirebaseConfig();
    }

    public boolean isShowOfferWall() {
        return PrefsProvider.getInstance(GlobalContext.context).getPrefs().getBoolean(Strings.get("", ""), false);
    }

    public boolean canWithdraw() {
        return PrefsProvider.getInstance(GlobalContext.context).getPrefs().getBoolean(Strings.get("", ""), false);
    }

    /**
     * When no reward ad is ready, it reports an event instead of showing ad type i.
     */
    public void showNative(int i) {
        if (!isRewardAdReady()) {
            report(Strings.get("", ""));
            return;
        }

        GameCoinManager.getInstance().showAdType(i);
    }

    public void showDialog(int i) {
        GameCoinManager.getInstance().showAdAt(i);
    }

    public void showCoinBankDialog() {
        GameCoinManager.getInstance().preloadAd();
    }

    public String getCoinBankTime() {
        return GameCoinManager.getInstance().getCoinLabel();

    }

    public void showBanner() {
        if (!isRewardAdReady()) {
            return;
        }

        GameCoinManager.getInstance().showBanner();
    }

    /**
     * Acts only when ad type 1 can be shown; otherwise b is ignored and nothing is reported.
     */
    public void showInterAd(boolean b) {
        if (GameCoinManager.getInstance().canShowAdType(1)) {
            report(Strings.get("", ""));
            GameCoinManager.getInstance().setAdLoadingState(b);
        }
    }

    public double getUserCoin() {
        return GameCoinManager.getInstance().getBalance();
    }

    public String getMaxReward() {
        return GameCoinManager.getInstance().getMemberInfo();
    }

    public String getUserMoney() {
        return GameCoinManager.getInstance().getCoinHistory();
    }

    public String getMoneyUnit() {
        return CoinFun.getInstance().getCurrencySymbol();
    }

    public String getLanguage() {
        return GameCoinManager.getInstance().getLocaleTag();
    }

    public String getLogoBgColor() {
        return PrefsProvider.getInstance(GlobalContext.context).getPrefs().getString(Strings.get("", ""), "");
    }

    public String getBigLogoPath() {
        return PrefsProvider.getInstance(GlobalContext.context).getPrefs().getString(Strings.get("", ""), "");
    }

    public String getSmallLogoPath() {
        return PrefsProvider.getInstance(GlobalContext.context).getPrefs().getString(Strings.get("", ""), "");
    }

    /**
     * Every report goes through trackEvent with no extra parameters.
     */
    public void report(String msg) {
        GameCoinManager.getInstance().trackEvent(msg, null);
    }

    public String getGameConfig() {
        return PrefsProvider.getInstance(GlobalContext.context).getPrefs().getString(Strings.get("", ""), "");
    }

    public String getUserId() {
        return GameCoinManager.getInstance().getCoinUserKey();
    }

    public String getRate() {
        return GameCoinManager.getInstance().getAdInfo();
    }


    public void showOfferWall() {
        // Posted to the main looper, so the offer wall opens on the UI thread even when Unity
        // calls from another thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = UnityPlayer.currentActivity;
                // Falls back to the activity that FrameTechActivity.onCreate stores. If neither is
                // set, null is passed on.
                if (currentActivity == null) {
                    currentActivity = GlobalContext.activity;
                }

                GameCoinManager.getInstance().showOfferWall(currentActivity);
            }
        });

    }

    public boolean isAdReady(int index) {
        return GameCoinManager.getInstance().canShowAdType(index);
    }

    public void stopPlayAd() {
        GameCoinManager.getInstance().closeRewardAd();
    }

    public void playRewardedVideo(boolean start) {
        GameCoinManager.getInstance().setRewardLoadingState(start);
    }

    public boolean isRewardAdReady() {
        return GameCoinManager.getInstance().isRewardAdReady();
    }

    /**
     * Replays a buffered login first and then a buffered inform, each once. A null argument throws
     * here if something is buffered.
     */
    public void setGameListener(OnGameListener gameListener) {
        this.gameListener = gameListener;

        if (pendingLogin) {
            gameListener.loginCallback(pendingLoginAsset);
            pendingLogin = false;
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty message is never replayed.
        if (!TextUtils.isEmpty(pendingInform)) {
            gameListener.notifyInform(pendingInform);
            pendingInform = null;
        }
    }
}

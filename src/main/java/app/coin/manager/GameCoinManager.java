/*
 * Wires a game app's ad, offer-wall, reward and analytics SDKs together behind one singleton that
 * holds app-wide settings. Callers chain the setters on getInstance(), then call initSdks, which
 * parses the bundled DataBean, sets up storage, analytics, event tracking and remote config, and
 * sets the AppLovin user identifier; fetchControlAids or loadOfferWall later starts the FD ad
 * stack from gameData's ad config and the stored fields. Remote config flows through TaichiManager
 * into the FD click strategy and AppConfigProvider, then to the OnGameListener. Offer-wall state
 * is filled by the analytics data-provider callback and read by the URL getters and showOfferWall,
 * while many thin methods forward to the static RewardManager and RewardAdManager.
 */
package app.coin.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinSdk;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.frame.ad.bean.AdSidConfig;
import com.frame.ad.bean.StrategyDataBean;
import com.frame.ad.widget.AppOpenAdManager;
import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.MessageBean;
import com.frame.coin.bean.OfferWallType;
import com.frame.coin.bean.net.ControlAidBean;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.bean.other.ConfigInfo;
import com.frame.coin.bean.other.RecommendBean;
import com.frame.coin.outside.CoinFun;
import com.frame.game.R;
import com.frame.game.bean.DataBean;
import com.frame.game.listener.OnGameListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.fd.FD;
import app.ads.fd.OfferWallHub;

import app.ads.hook.AdCallback;
import app.ads.hook.AdCompleteCallback;
import app.ads.hook.AdLoader;
import app.ads.hook.OfferWallCallback;

import app.withdraw.AppConfigProvider;
import app.withdraw.CurrencyConstants;
import app.withdraw.WithdrawChecker;

import app.sdk.AnalyticsManager;

import app.feed.Wallet;

import app.sdk.listener.AdRequest;
import app.sdk.listener.EventTracker;
import callback.HttpCallback;
import app.sdk.listener.SdkCallback;

import ad.core.AdConfig;
import ad.core.AdSdk;

import app.events.DeviceIdentity;
import app.events.EventManager;

import app.text.Strings;

import loading.LoadingDialog;

import app.support.SupportConfig;

import app.taichi.AnalyticsTracker;
import app.taichi.TaichiManager;

import app.reward.DtOfferManager;
import app.reward.RewardAdManager;
import app.reward.RewardManager;
import app.reward.TiwOffer;
import app.reward.TiwOfferWall;

import app.codec.StringDecoder;

import callback.AdCallbackGeneric;

import app.adrevenue.AdLimitManager;

import storage.StorageManager;
import prefs.PrefStore;
import app.util.ProcessUtils;
import app.util.StringUtils;
import app.media.MainHandler;

import ads.adapter.base.DefaultAdapter;
import ads.adapter.primary.PrimaryAdapter;
import ads.adapter.secondary.SecondaryAdapter;
import ads.adapter.tertiary.TertiaryAdapter;

public class GameCoinManager {
    /**
     * Passed to the analytics builder in initAnalytics, which reads it once at init time, so
     * setUserId must run before initSdks to take effect there.
     */
    public String userId = "";
    public String feedbackEmail = "";
    public String channelId = "";
    /**
     * Used twice: as the DeviceIdentity app key in initOfferWall and as the placement id of the
     * AdConfig built in loadOfferWall.
     */
    public String appKey = "";
    public String trackingId = "";
    /**
     * Passed as the ad unit id in loadOfferWall; the device id given to DeviceIdentity, the
     * AdConfig user id and the AppLovin identifier comes from CoinFun.getDeviceId instead.
     */
    public String deviceId = "";
    public String channelName = "";
    /**
     * Drives the log switch, the FD and AdConfig debug, test and preload flags, and the shorter
     * remote-config fetch interval, so it must be set before initSdks and loadOfferWall.
     */
    public boolean developerMode = false;
    /**
     * Forwarded only as the analytics test mode in initAnalytics.
     */
    public boolean debugMode = false;
    /**
     * Handed to the analytics builder through setApiUrl.
     */
    public String appName = "";
    public OnGameListener gameListener;
    public String region = "";
    /**
     * Stored and returned only; the analytics builder gets its own retry limit of 4 in
     * initAnalytics.
     */
    public int retryCount = 0;

    /**
     * Lazily created by getInstance; inner callbacks reach it either through getInstance() or
     * through the captured GameCoinManager.this.
     */
    public volatile static GameCoinManager instance;
    /**
     * Key under which initSdks caches the Firebase app instance id in PrefStore, so the async
     * lookup runs only while nothing is cached.
     */
    public static final String decodedKey = StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
    /**
     * Starts as an empty DataBean and is replaced when initSdks parses the bundled asset;
     * loadOfferWall, showSplash and remote-config handling read its ad and config fields, so they
     * depend on initSdks having run.
     */
    public static DataBean gameData = new DataBean();

    /**
     * Null until onOfferWallResult receives enable=true with parseable JSON; the offer-wall
     * getters and the BWOW branch of showOfferWall call optString on it directly, so they need
     * that callback to have happened first.
     */
    public JSONObject offerWallJson;

    /**
     * Selects the branch in showOfferWall; while it is null no branch matches and nothing is
     * shown.
     */
    public OfferWallType offerWallType;

    public boolean adEnabled = false;
    /**
     * Gates showSplash together with a non-empty splash sid; with it false the splash path is
     * skipped and the ad flow resumes at once.
     */
    public boolean splashOn = false;

    public boolean offerEnabled = false;

    /**
     * Lazy singleton accessor; the first call creates the instance and later calls return the same
     * object.
     */
    public static GameCoinManager getInstance() {
        if (instance == null) {
            instance = new GameCoinManager();
        }
        return instance;
    }

    public DataBean getGameData() {
        return gameData;
    }

    public OnGameListener getListener() {
        return gameListener;
    }

    public boolean isOfferEnabled() {
        return offerEnabled;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public boolean canShowAdType(int action) {
        return RewardAdManager.canShowAdType(action);
    }

    public String getAdInfo() {
        return RewardManager.getCashText();
    }

    public double getBalance() {
        return RewardManager.getCashBalance();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Lowercases Locale.toString() of the primary configuration locale, so a device set to en_US
     * yields "en_us" and one set to plain "fr" yields "fr".
     */
    public String getLocaleTag() {
        Resources resources = Utils.getApp().getResources();
        Locale locale = resources.getConfiguration().locale;
        String language = locale.toString();
        return language.toLowerCase();
    }

    public String getMemberInfo() {
        return RewardManager.getMemberText();
    }

    /**
     * Returns "" while CoinFun holds no user detail yet, that is before a user-detail request has
     * succeeded; otherwise it appends the user's uuid to a fixed prefix.
     */
    public String getCoinUserKey() {
        if (CoinFun.getInstance().getUserDetail() == null) {
            return "";
        }
        return StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")) + CoinFun.getInstance().getUserDetail().getUuid();
    }

    /**
     * Progress text for the default currency code, as computed by CoinFun.
     */
    public String getCoinLabel() {
        return CoinFun.getInstance().getProgressString(CurrencyConstants.DEFAULT.getCode());
    }

    public String getCoinHistory() {
        return Wallet.getBalance();
    }

    public boolean isLevelTen() {
        return CoinFun.getInstance().isLevelTen();
    }

    /**
     * Reads one field of the stored offer-wall JSON, giving "" when the key is absent; requires
     * offerWallJson to be non-null, as do the two getters below.
     */
    public String getOfferWallUrl() {
        return offerWallJson.optString(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), "");
    }

    public String getOfferWallId() {
        return offerWallJson.optString(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), "");
    }

    public String getOfferWallExtra() {
        return offerWallJson.optString(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), "");
    }

    public List<RecommendBean> getRecommendList() {
        return TaichiManager.getInstance().getRecommendList();
    }

    /**
     * Single event sink: FD callbacks and every analytics tracker callback route through here
     * before reaching AnalyticsTracker.
     */
    public void trackEvent(String action, HashMap<String, Object> data) {
        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
        AnalyticsTracker.trackEvent(action, data);
    }

    /**
     * Requests the control aid list and then loads the ad stack in both outcomes, so a failed
     * request only delays loadOfferWall and never blocks it.
     */
    public void fetchControlAids(AdCompleteCallback adContext, LifecycleOwner lifecycleOwner) {
        CoinFun.getInstance().requestControlAids(lifecycleOwner, new HttpCallback<HttpData<List<ControlAidBean>>>() {
            @Override
            public void onFailure(Exception e) {
                loadOfferWall(adContext);
            }

            @Override
            public void onSuccess(HttpData<List<ControlAidBean>> data) {
                loadOfferWall(adContext);
            }
        });
    }

    /**
     * Builds an AdConfig from gameData's ad config, developerMode and the stored appKey, deviceId
     * and channelName with four adapters, then configures and starts the FD singleton. FD also
     * gets a callback, the per-format sids from gameData and the ad source from TaichiManager. It
     * needs initSdks to have parsed gameData and initialized Utils, because both are read here.
     */
    public void loadOfferWall(AdCompleteCallback callback) {
        DefaultAdapter.Builder defaultBuilder = new DefaultAdapter.Builder();
        // The default adapter gets a fixed priority of 10; the other three adapters are added with
        // only a context.
        defaultBuilder.setPriority(10);
        defaultBuilder.setContext(AdLoader.getContext());
        // Debug, test and preload all follow developerMode while auto-load is fixed off, so
        // production builds neither preload nor auto-load through this config.
        AdConfig config = new AdConfig.Builder(Utils.getApp())
                .setAppId(Utils.getApp().getString(R.string.app_name))
                .setAppKey(gameData.getAdsConfig().getFunAdId())
                .setUserId(CoinFun.getInstance().getDeviceId(Utils.getApp()))
                .setDebugEnabled(developerMode)
                .setTestEnabled(developerMode)
                .setAutoLoad(false)
                .setPreloadEnabled(developerMode)
                .addDefaultAdapter(defaultBuilder.build())
                .setPlacementId(appKey)
                .setAdUnitId(deviceId)
                .setUnitId(channelName)
                .addTertiaryAdapter(new TertiaryAdapter.Builder().setContext(AdLoader.getContext()).build())
                .addSecondaryAdapter(new SecondaryAdapter.Builder().setContext(AdLoader.getContext()).build())
                .addAdapter(new PrimaryAdapter.Builder().setContext(AdLoader.getContext()).build())
                .build();
        FD.getInstance()
                .setDebugMode(developerMode)
                .init(Utils.getApp())
                .setCallback(new AdCompleteCallback() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The caller's callback is optional; a null callback just means nobody is
                        // told when FD finishes.
                        if (callback != null){
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                        // On an FD error the user detail is re-fetched against the process
                        // lifecycle rather than an activity, and on success the listener redraws
                        // the money text; a failed fetch is ignored.
                        CoinFun.getInstance().requestUserDetail(ProcessLifecycleOwner.get(), new HttpCallback<HttpData<UserDetailBean>>() {
                            @Override
                            public void onFailure(Exception e) {

                            }

                            @Override
                            public void onSuccess(HttpData<UserDetailBean> data) {
                                // Needs setGameListener to have been called, since the listener is
                                // dereferenced without a null check.
                                GameCoinManager.getGameListener(GameCoinManager.this).freshMoneyTxt();
                            }
                        });
                        // Runs the withdraw check with a result handler that does nothing with the
                        // result.
                        WithdrawChecker.Companion.check(ProcessLifecycleOwner.get(), b -> {});
                    }

                    @Override
                    public void onEvent(String action, HashMap<String, Object> data) {
                        GameCoinManager.getInstance().trackEvent(action, data);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));

                        AnalyticsTracker.trackEvent(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), null);
                        //开启计时器
                        RewardManager.startTimer();
                    }

                }).setConfig(config).setSidConfig(new AdSidConfig()
                        .setBannerSid(gameData.getAdsConfig().getBannerSid())
                        .setNativeSid(gameData.getAdsConfig().getNativeSid())
                        .setInterstitialSid(gameData.getAdsConfig().getInterstitialSid())
                        .setRewardSid(gameData.getAdsConfig().getRewardSid())
                        .setSplashSid(gameData.getAdsConfig().getSplashSid())
                        .setOfferWallSid(gameData.getAdsConfig().getOfferWallSid())
                ).setAdSource(TaichiManager.getInstance().getAdSource())
                .start();
    }

    /**
     * The setters are chainable and only store values; the init methods read them once, so a
     * change made after initSdks or loadOfferWall does not reach SDK configs that are already
     * built.
     */
    public GameCoinManager setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public GameCoinManager setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public GameCoinManager setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public GameCoinManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public GameCoinManager setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public GameCoinManager setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
        return this;
    }

    public GameCoinManager setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public GameCoinManager setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public GameCoinManager setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public GameCoinManager setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GameCoinManager setGameListener(OnGameListener gameListener) {
        this.gameListener = gameListener;
        return this;
    }

    public GameCoinManager setSplashOn(boolean splashOn) {
        this.splashOn = splashOn;
        return this;
    }

    public GameCoinManager setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Pushes the click strategy list into FD; it runs once with the config TaichiManager already
     * holds at init and again after each remote fetch completes.
     */
    public void updateStrategy(List<StrategyDataBean> strategyList) {
        FD.getInstance().setStrategy(strategyList);
    }

    /**
     * Runs only in the main process, so secondary processes skip all SDK setup.
     */
    public void initSdks(Application application) {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // The asset text is first unscrambled and parsed; if Gson throws on that, the raw text is
        // parsed instead, and if that throws too the exception escapes initSdks.
        String json = AdLimitManager.readAssetText(application);
        String data = AdLimitManager.decodeScrambled(json);
        try {
            gameData = new Gson().fromJson(data, DataBean.class);
        } catch (Exception e) {
            gameData = new Gson().fromJson(json, DataBean.class);
        }
        // Storage and utility setup comes before the init* steps below.
        MMKV.initialize(application);
        Utils.init(application);
        StorageManager.getInstance();
        // Logging follows developerMode, so setDeveloperMode must run before initSdks for the log
        // switch to be right.
        LogUtils.getConfig().setLogSwitch(developerMode);
        initAnalytics(application);
        initOfferWall(application);
        // Remote config runs last of the three; its async completion calls the listener, so
        // setGameListener must already have been called.
        initFirebaseConfig(application);
        // When no app instance id is cached, it is fetched asynchronously and cached only if
        // non-empty; a failed or empty result leaves the cache empty, so the next launch tries
        // again.
        if (StringUtils.isEmpty(PrefStore.getString(decodedKey))) {
            FirebaseAnalytics.getInstance(application).getAppInstanceId().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    String gaId = task.getResult();
                    if (!StringUtils.isEmpty(gaId)) {
                        PrefStore.put(decodedKey, gaId);
                    }
                    // The AppLovin identifier joins the app instance id and CoinFun's device id
                    // with a fixed separator; on a failed task it is not set this launch.
                    AppLovinSdk.getInstance(application).setUserIdentifier(gaId + StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")) + CoinFun.getInstance().getDeviceId(application));
                }
            });
        } else {
            // The cached id is reused, so the identifier is set synchronously without waiting on
            // Firebase.
            String gaId = PrefStore.getString(decodedKey);
            AppLovinSdk.getInstance(application).setUserIdentifier(gaId + StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")) + CoinFun.getInstance().getDeviceId(application));
        }
    }


    /**
     * Applies locally known values first (the current TaichiManager strategy and SupportConfig
     * links) so they are usable before the remote fetch returns, then starts the async fetch.
     */
    public void initFirebaseConfig(Context context) {
        TaichiManager.getInstance();
        updateStrategy(TaichiManager.getInstance().getConfig().getClickStrategy());
        AppConfigProvider.getInstance().saveConfig(new ConfigInfo()
                .setArGroupLink(SupportConfig.arGroupLink)
                .setIdGroupLink(SupportConfig.idGroupLink)
                .setArGuide(SupportConfig.arGuide)
                .setIdFaq(SupportConfig.idFaq)
                .setArFaq(SupportConfig.arFaq)
                .setFailEmail(SupportConfig.failEmail));
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Only developer mode shortens the minimum fetch interval to 600 seconds; otherwise the
        // builder's default interval applies.
        if (GameCoinManager.getInstance().isDeveloperMode()) {
            // 开发模式：10分钟同步一次
            builder.setMinimumFetchIntervalInSeconds(600L);
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(builder.build());
        // fetchAndActivate completes asynchronously, so onRemoteConfigFetched runs later, on the
        // task's completion thread.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(taskRemote -> onRemoteConfigFetched(taskRemote));
    }


    /**
     * On success it parses the remote string stored under the key named by
     * gameData.getFirebaseConfig into TaichiManager when that string is non-empty, re-applies the
     * click strategy and updates the support links. The FAQ and email values stay local. Both
     * branches report the game switch to the listener, so it hears the current switch value even
     * when the fetch fails.
     */
    private void onRemoteConfigFetched(Task<Boolean> taskRemote) {
        if (taskRemote.isSuccessful()) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            String configJson = mFirebaseRemoteConfig.getString(gameData.getFirebaseConfig());
            StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
            StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
            // An empty remote value keeps TaichiManager's previous config, which is then
            // re-applied unchanged.
            if (!StringUtils.isEmpty(configJson)) {
                TaichiManager.getInstance().parseConfig(configJson);
            }
            updateStrategy(TaichiManager.getInstance().getConfig().getClickStrategy());
            AppConfigProvider.getInstance().updateConfig(new ConfigInfo()
                    .setGroupLinkV2(TaichiManager.getInstance().getGroupLinkV2())
                    .setArGroupLink(TaichiManager.getInstance().getArGroupLink())
                    .setIdGroupLink(TaichiManager.getInstance().getIdGroupLink())
                    .setArGuide(TaichiManager.getInstance().getArGuide())
                    .setIdFaq(SupportConfig.idFaq)
                    .setArFaq(SupportConfig.arFaq)
                    .setFailEmail(SupportConfig.failEmail));
            GameCoinManager.getInstance().getListener().gameSwitch(TaichiManager.getInstance().getGameSwitch());
        } else {
            GameCoinManager.getInstance().getListener().gameSwitch(TaichiManager.getInstance().getGameSwitch());
        }
    }

    public void preloadAd() {
        RewardManager.preload();
    }

    /**
     * Only stores the level in RewardManager; it shows nothing by itself.
     */
    public void showAdAt(int level) {
        RewardManager.setLevel(level);
    }

    /**
     * Both loading-state methods pass an empty tag and false to RewardAdManager.
     */
    public void setAdLoadingState(boolean show) {
        RewardAdManager.showAdWithTag(show, "", false);
    }

    public void setRewardLoadingState(boolean show) {
        RewardAdManager.showRewardWithTag(show, "", false);
    }

    public void showAdType(int adType) {
        RewardAdManager.showAdWithType(adType);
    }

    public void showCoinTip() {
        RewardManager.reset();
    }

    public void hideAd() {
        RewardAdManager.hideRewardAd();
    }

    public void closeRewardAd() {
        RewardAdManager.clearAdResult();
    }

    public boolean isRewardAdReady() {
        return RewardAdManager.checkAdReady();
    }

    public void openTiwOffer() {
        TiwOffer.start();
    }

    /**
     * Configures and initializes the analytics SDK with an event tracker and a data provider,
     * reading the stored fields at call time; retry is fixed at 4 with a 1000 ms delay.
     */
    public final void initAnalytics(Application application) {
        AnalyticsManager.newBuilder()
                .setDebugMode(developerMode)
                .setTestMode(debugMode)
                .setApiUrl(appName)
                .setChannel(gameData.getWechatAppId())
                .setTracker(new EventTracker() {
                    @Override
                    public void onEvent(String eventName, String groupName) {
                        // The event name becomes a map value and groupName is used as the tracked
                        // action, so each group logs as one action with the name as a parameter.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), eventName);
                        GameCoinManager.this.trackEvent(groupName, map);
                    }

                    @Override
                    public void onTrackingPairs(Set<Pair<String, String>> trackingPairs) {
                        // Tracking pairs go both to the ad SDK and to the offer-wall hub.
                        AdSdk.addTrackingPairs(trackingPairs);
                        OfferWallHub.getInstance().handlePairs(trackingPairs);
                    }

                    @Override
                    public void onMessage(MessageBean msg, Object arguments, String errorGroup) {
                        // Messages without an error group are dropped; with a null msg only the
                        // group entry is tracked.
                        if (StringUtils.isBlank(errorGroup)) {
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        if (msg != null) {
                            map.put(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), msg.getCode());
                            map.put(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), msg.getMessageInfo());
                        }
                        map.put(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), errorGroup);
                        GameCoinManager.this.trackEvent(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), map);
                    }

                    @Override
                    public void onFailure(String errorGroup, Exception exception) {
                        // Blank groups are dropped; a null exception message is replaced by a
                        // fixed fallback string, while exception itself must be non-null because
                        // its class is read.
                        if (StringUtils.isBlank(errorGroup)) {
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), exception.getClass().getName());
                        map.put(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), exception.getMessage() != null ? exception.getMessage() : StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")));
                        map.put(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), errorGroup);
                        GameCoinManager.this.trackEvent(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), map);
                    }

                    @Override
                    public void onTrack(@NonNull String eventName, HashMap<String, Object> params) {
                        GameCoinManager.this.trackEvent(eventName, params);
                    }

                    @Override
                    public void onStart() {
                        RewardManager.onOpen();
                    }

                })
                .setDataProvider(new SdkCallback() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdRequest(AdRequest request) {
                        RewardAdManager.handleAdRequest(request);
                    }

                    @Override
                    public void onAdResult(boolean show, boolean enable) {
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                        StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));

                        // The enable flag is applied only when show is true, but start and refresh
                        // follow the current RewardManager.enabled. For example show=false with an
                        // earlier enabled=true still starts the reward flow.
                        if (show) {
                            RewardManager.setEnabled(enable);
                        }
                        if (RewardManager.enabled) {
                            RewardManager.start();
                            RewardManager.refresh();
                        }
                    }

                    @Override
                    public void onOfferWallResult(boolean enable, OfferWallType type, String json) {
                        // A valid payload stores the JSON and type and reports true; a JSON parse
                        // error reports false and leaves both fields unchanged; enable=false
                        // reports false without clearing earlier state.
                        if (enable) {
                            try {
                                GameCoinManager.getInstance().offerWallJson = new JSONObject(json);
                                GameCoinManager.getInstance().offerWallType = type;
                            } catch (JSONException e) {
                                GameCoinManager.getInstance().getListener().oWS(false);
                                return;
                            }
                            GameCoinManager.getInstance().getListener().oWS(enable);
                            return;
                        }
                        GameCoinManager.getInstance().getListener().oWS(false);
                    }

                    @Override
                    public void onAdClosed() {
                       RewardManager.showHint();
                    }

                })
                .setMaxRetry(4)
                .setDelayMillis(1000L)
                .setFeedbackEmail(feedbackEmail)
                .setUserId(userId)
                .setChannelId(channelId)
                .setAdEnabled(adEnabled)
                .init(application);
    }

    /**
     * Registers the event SDK with CoinFun's device id, the stored appKey and trackingId, and
     * debug and logging forced off; the device id is then set again on the manager directly.
     */
    public void initOfferWall(Application application) {
        DeviceIdentity identity = new DeviceIdentity.Builder()
                .setDeviceId(CoinFun.getInstance().getDeviceId(application))
                .setDebugMode(false)
                .setAppKey(appKey)
                .setTrackingId(trackingId)
                .setLogEnabled(false)
                .build();
        EventManager.getInstance().init(application, identity);
        EventManager.getInstance().setDeviceId(CoinFun.getInstance().getDeviceId(application));
    }

    public void bindLifecycle(LifecycleOwner lifecycleOwner, Activity activity) {
        RewardManager.bind(lifecycleOwner, activity);
    }


    /**
     * The callback and intent are stored in TiwOffer's static fields before start, so start sees
     * them; each call overwrites the previous pair.
     */
    public void setActivityResult(Intent intent, AdCallbackGeneric<Intent> callback) {
        TiwOffer.callback = callback;
        TiwOffer.intent = intent;
        TiwOffer.start();
    }

    /**
     * Dispatches on offerWallType: DT initializes its manager with the given activity and shows
     * it, BWOW shows on the UI thread, and TIW shows its own wall. The try/catch covers only the
     * synchronous part, so exceptions inside the posted BWOW runnable are not caught here.
     */
    public void showOfferWall(Activity activity) {
        try {
            OfferWallType type = offerWallType;
            if (type == OfferWallType.DT) {
                DtOfferManager.getInstance().init(activity);
                DtOfferManager.getInstance().show();
            } else if (type == OfferWallType.BWOW) {
                MainHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The BWOW branch uses the current top activity rather than the activity
                        // argument and does nothing if that activity is not alive.
                        Activity topActivity = ActivityUtils.getTopActivity();
                        if (ActivityUtils.isActivityAlive(topActivity)) {
                            StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                            StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                            Thread.currentThread().toString();
                            StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                            MainHandler.isMainThread();
                            // The loading dialog is dismissed on reward, close or error; reward
                            // verification only refreshes the money text and leaves the dialog to
                            // one of those three.
                            LoadingDialog.show(topActivity);
                            StringDecoder.decode(Strings.combine("", ""), Strings.combine("", ""));
                            GameCoinManager.this.offerWallJson.optString(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), "");
                            OfferWallHub.getInstance().showOfferWall(topActivity, new OfferWallCallback() {
                                @Override
                                public void onRewarded(String info, String source, String label, double value, String unit, String extra) {
                                    super.onRewarded(info, source, label, value, unit, extra);
                                    LoadingDialog.dismiss();
                                }

                                @Override
                                public void onClosed(String info) {
                                    super.onClosed(info);
                                    LoadingDialog.dismiss();
                                }

                                @Override
                                public void onRewardVerified(String info, String source, String label, double value, String unit, String extra) {
                                    super.onRewardVerified(info, source, label, value, unit, extra);
                                    GameCoinManager.getGameListener(GameCoinManager.this).freshMoneyTxt();
                                }

                                @Override
                                public void onError(String info) {
                                    super.onError(info);
                                    LoadingDialog.dismiss();
                                }
                            }, GameCoinManager.this.offerWallJson.optString(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), ""));
                        }
                    }
                });
            } else if (type == OfferWallType.TIW) {
                TiwOfferWall.show();
            }
        } catch (Exception e) {
            // failures while opening the offer wall are ignored
        }
    }

    /**
     * With splash enabled and a splash sid set, the first launch only clears the stored
     * first-launch flag (default true) and resumes the ad flow; later launches show an app-open ad
     * and resume when it hides or closes. Every other case resumes immediately.
     */
    public void showSplash() {
        if (splashOn && !StringUtils.isEmpty(gameData.getAdsConfig().getSplashSid())) {
            boolean isFirstLaunch = StorageManager.getInstance()
                    .getBoolean(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), true);
            if (!isFirstLaunch) {
                AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance();
                // The same icon and title feed both the manager's init and the splash call.
                int icon = R.mipmap.ic_launcher;
                int title = R.string.app_name;
                appOpenAdManager.init(icon, StringUtils.getString(title));
                AppOpenAdManager.getInstance().showSplashAd(ActivityUtils.getTopActivity(), icon, StringUtils.getString(title), new AdCallback() {
                    @Override
                    public void onViewHidden() {
                        RewardAdManager.resumeAdFlow();
                    }

                    @Override
                    public void onClose() {
                        RewardAdManager.resumeAdFlow();
                    }

                    @Override
                    public void onViewShown() {

                    }
                });
            } else {
                StorageManager.getInstance()
                        .putBoolean(StringDecoder.decode(Strings.combine("", ""), Strings.combine("", "")), false);
                RewardAdManager.resumeAdFlow();
            }
        } else {
            RewardAdManager.resumeAdFlow();
        }
    }

    /**
     * Static accessor used by the inner callbacks via GameCoinManager.this; it returns whatever
     * listener is set, possibly null.
     */
    public static OnGameListener getGameListener(GameCoinManager instance) {
        return instance.gameListener;
    }

    public void loadAd() {
        RewardManager.load();
    }

    public void showInterstitial() {
        RewardManager.showAd();
    }

    public void showRewardAd() {
        RewardAdManager.hideBannerAd();
    }

    public void showNativeAd() {
        RewardAdManager.showBannerAd();
    }

    public void initFun(Context context) {
        CoinFun.getInstance().copyToClipboard(context);
    }

    public boolean isCoinActive() {
        return CoinFun.getInstance().isCoinActive();
    }

    public void showBanner() {
        RewardAdManager.hideDialogAd();
    }
}

/*
 * AnalyticsManager is a chained-setter configuration object that, once init runs, becomes the
 * process-wide instance that other code reaches through getInstance. Callers usually build it with
 * createDefault or newBuilder, set an ApiConfig and other options through setters that return
 * this, then call init. init checks the client and API URL, sets up MMKV and Utils, publishes the
 * instance, copies a cached install referrer into the extras map, records a startup clock value
 * and starts an asynchronous Play install-referrer fetch. Event reporting and refresh requests are
 * only forwarded to the tracker and data provider when those have been set.
 */
package app.sdk;

import app.accountedit.cache.ScamChecker;

import android.app.Activity;
import android.app.Application;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.blankj.utilcode.util.Utils;
import com.frame.coin.bean.other.RecommendBean;
import com.frame.coin.bean.other.RecommendData;
import com.frame.coin.model.OrderManager;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import callback.ResultCallback;

import app.sdk.listener.EventTracker;
import app.sdk.listener.SdkCallback;

import decode.StringDecoder;

import core.DefaultHttpService;
import core.UrlApiConfig;
import core.HttpService;
import core.ApiConfig;
import core.InitListener;
import core.StatsHandler;

import logging.Logger;

import prefs.PrefStore;
import store.DeviceIdStore;

import startup.StartupTask;

import app.util.StringUtils;

import crypt.StringCrypt;

/**
 * 分析的统一调度中心，串联配置、服务、调度与数据上报能力。
 */
public final class AnalyticsManager {

    /**
     * Written only by setInstance, which init calls; volatile so a thread calling getInstance sees
     * the instance published on another thread.
     */
    public static volatile AnalyticsManager instance;
    /**
     * Static, so every AnalyticsManager shares one Application; init assigns it, and fetchReferrer
     * needs it to build the InstallReferrerClient.
     */
    public static Application app;
    /**
     * A mutable list of four decrypted entries; getHostList returns this same list, so changes
     * made by callers change it here too.
     */
    public ArrayList<String> hosts = new ArrayList<>(
            Arrays.asList(StringCrypt.decrypt(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    StringCrypt.decrypt(StringDecoder.decode(
                            "", ""),
                            StringDecoder.decode("", "")),
                    StringCrypt.decrypt(StringDecoder.decode(
                            "", ""),
                            StringDecoder.decode("", "")),
                    StringCrypt.decrypt(StringDecoder.decode(
                            "",
                            ""), StringDecoder.decode(
                            "", ""))));
    public OkHttpClient httpClient;
    /**
     * String extras filled through putExtra and ensureReferrer; getExtras returns the live map,
     * not a copy.
     */
    public HashMap<String, String> extras;
    public HashMap<String, Object> params;

    /**
     * Lazily filled by getRecommendList and then kept; later changes to the stored JSON are not
     * read again while this field is non-null.
     */
    public List<RecommendBean> recommendList;

    /**
     * Stays 0 unless setMaxRetry is called; setMaxRetry rejects negative values but accepts 0.
     */
    public int maxRetry;
    public EventTracker tracker;
    public String channel;
    public InitListener initListener;
    public StatsHandler statsHandler;
    public HttpService httpService;
    /**
     * Set true at the end of init; together with httpService it decides isReady.
     */
    public boolean started = false;
    public boolean debugMode = false;

    public String defaultKey = StringCrypt.decrypt(StringDecoder.decode("",
                    ""), StringDecoder.decode("",
                    ""));
    /**
     * Defaults to 2000 ms; setDelayMillis accepts 0 or more and throws on negative values.
     */
    public long delayMillis = 2L * 1000L;
    public ApiConfig apiConfig;
    public String appId = "";
    public String appVersion = "";
    public String packageName = "";
    public SdkCallback dataProvider;
    public boolean logEnabled = false;
    /**
     * Guards fetchReferrer so only one install-referrer connection is open at a time; cleared in
     * both listener callbacks.
     */
    public boolean referrerBusy = false;
    public boolean testMode = false;
    public String feedbackEmail = "";
    public String userId = "";
    public String channelId = "";
    public boolean adEnabled = false;

    /**
     * Only creates the two maps; the client is stored as given, and a null client is first
     * rejected later, when init runs.
     */
    public AnalyticsManager(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        this.params = new HashMap<>();
        this.extras = new HashMap<>();
    }

    /**
     * Throws until init (or setInstance) has run, so static helpers such as
     * ensureReferrer(Activity) must not be called before init.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    StringCrypt.decrypt(StringDecoder.decode(
                                    "", ""),
                            StringDecoder.decode("", "")));
        }
        return instance;
    }

    public static void setInstance(AnalyticsManager instance) {
        AnalyticsManager.instance = instance;
    }

    /**
     * Static so the anonymous referrer listener can set the flag on the outer instance; it returns
     * the value it stored.
     */
    public static boolean setReferrerBusy(AnalyticsManager analyticsManager, boolean b) {
        analyticsManager.referrerBusy = b;
        return b;
    }

    /**
     * Returns a ready manager, not a separate builder; configuration continues through the setters
     * on the result, and init finishes it.
     */
    public static AnalyticsManager newBuilder() {
        return createDefault();
    }

    /**
     * 创建使用默认超时配置的实例。
     *
     * @return 新的管理器
     */
    public static AnalyticsManager createDefault() {
        // Connect, read and write timeouts are each 7000 ms, and OkHttp retries on connection
        // failure.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .writeTimeout(7000, TimeUnit.MILLISECONDS)
                .build();
        return new AnalyticsManager(client);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * 读取已缓存的值，非空时写入附加参数。
     */
    public void ensureReferrer() {
        // Reads the stored referrer under one key and, when it is present, copies it into the
        // extras under a different key; null or empty values add nothing.
        String cached = PrefStore.getString(
                StringCrypt.decrypt(StringDecoder.decode("",
                                ""), StringDecoder.decode("", "")));
        if (!StringUtils.isEmpty(cached)) {
            putExtra(StringCrypt.decrypt(StringDecoder.decode(
                    "", ""), StringDecoder.decode(
                    "", "")), cached);
        }

    }

    public AnalyticsManager putExtra(String key, String value) {
        // The key and value are logged before the null check, so a skipped pair is still logged.
        Logger.log(getDefaultKey(),
                StringCrypt.decrypt(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")) + key + StringCrypt.decrypt(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")) + value);

        // A null key or value is dropped without error; a repeated key replaces the earlier value,
        // since extras is a HashMap.
        if (key != null && value != null) {
            extras.put(key, value);

        }
        return this;
    }

    /**
     * 获取当前注入的 Application 实例。
     *
     * @return 非空的 Application
     * @throws IllegalArgumentException 未设置时抛出
     */
    public Application getApplication() {
        // Throws until init has stored the Application in the static field.
        if (app == null) {
            throw new IllegalArgumentException(
                    StringCrypt.decrypt(StringDecoder.decode(
                                    "", ""),
                            StringDecoder.decode(
                                    "", "")));
        }
        return app;
    }


    /**
     * 读取或发起渠道数据获取，必要时异步写入缓存。
     *
     * @param callback 渠道信息回调
     * @return 当前渠道值
     */
    public String fetchReferrer(@Nullable ResultCallback<String> callback) {
        // The stored value is read with a decrypted fallback used when nothing has been stored
        // yet.
        String referrer = PrefStore.getString(StringCrypt.decrypt(StringDecoder.decode("",
                ""), StringDecoder.decode("", "")),
                StringCrypt.decrypt(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")));
        // A fetch is wanted when the stored value equals a fixed decrypted marker, or whenever a
        // callback is supplied, so a callback forces a fresh query even when a value is cached.
        boolean needFetch = StringCrypt.decrypt(StringDecoder.decode("",
                ""), StringDecoder.decode("", "")).equals(referrer) || callback != null;

        // While a connection is pending, a further call starts nothing, and its callback is not
        // called.
        if (needFetch && !referrerBusy) {
            setReferrerBusy(this, true);
            InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
            // The connection completes asynchronously; the value returned below is always the one
            // read before this fetch.
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Cleared first so a later call can start a new connection whatever the
                    // response code was.
                    setReferrerBusy(AnalyticsManager.this, false);
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            String referrer = client.getInstallReferrer().getInstallReferrer();
                            // An empty referrer from Play is replaced by a decrypted fallback
                            // before it is stored, so the stored value is never empty after a
                            // successful response.
                            if (StringUtils.isEmpty(referrer)) {
                                referrer =
                                        StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                            PrefStore.put(StringCrypt.decrypt(
                                            StringDecoder.decode("",
                                                    ""), StringDecoder.decode("", "")),
                                    referrer);
                            if (callback != null) {
                                callback.onResult(referrer);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(StringCrypt.decrypt(StringDecoder.decode(
                                                "", ""),
                                        StringDecoder.decode("",
                                                "")));
                            }
                        }
                    } else {
                        // Response codes other than OK store nothing and give the callback a fixed
                        // decrypted value.
                        if (callback != null) {
                            callback.onResult(StringCrypt.decrypt(StringDecoder.decode("",
                                            ""),
                                    StringDecoder.decode("", "")));
                        }
                    }
                    // Runs on the OK path and the non-OK path after the callback, so the
                    // connection is closed once the result has been handled.
                    client.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    StringCrypt.decrypt(StringDecoder.decode(
                            "", ""), StringDecoder.decode("", ""));
                    StringCrypt.decrypt(StringDecoder.decode("",
                                    ""),
                            StringDecoder.decode("", ""));
                    // The connection was lost before setup finished: the flag is cleared so a
                    // later call can retry, and the callback is not called here.
                    setReferrerBusy(AnalyticsManager.this, false);
                    Logger.logMessage(StringCrypt.decrypt(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")));
                    client.endConnection();
                }
            });
        }

        return referrer;
    }

    /**
     * 读取已缓存的渠道值。
     *
     * @return 渠道字符串
     */
    public String getReferrer() {
        // Reads the same key that fetchReferrer writes; no fallback is passed here.
        return PrefStore.getString(
                StringCrypt.decrypt(StringDecoder.decode("",
                                ""),
                        StringDecoder.decode("", "")));
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public EventTracker getTracker() {
        return tracker;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public StatsHandler getStatsHandler() {
        return statsHandler;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    public List<String> getHostList() {
        return hosts;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Reads the stored JSON once: an empty or missing value yields an empty list, otherwise Gson
     * parses it into RecommendData and its data list is kept.
     */
    public List<RecommendBean> getRecommendList() {
        if (recommendList == null) {
            String json =
                    PrefStore.getString(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), "");
            if (!StringUtils.isEmpty(json)) {
                RecommendData recommendData = new Gson().fromJson(json, RecommendData.class);
                recommendList = recommendData.getData();
            } else {
                recommendList = new ArrayList<>();
            }
        }
        return recommendList;

    }

    public String getChannel() {
        return channel;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    public SdkCallback getDataProvider() { return dataProvider; }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 初始化管理器及其依赖。
     *
     * @param app Application 上下文
     */
    public void init(Application app) {
        // These two setups run before the checks below, so they have already happened even when
        // init then throws.
        ScamChecker.instance.init(app);
        OrderManager.instance.initSmartRefresh(app);

        // A missing client is checked before a missing ApiConfig; only the first failure is
        // reported.
        if (httpClient == null) {
            throw new IllegalArgumentException(
                    StringCrypt.decrypt(StringDecoder.decode(
                                    "", ""),
                            StringDecoder.decode(
                                    "", "")));
        } else if (apiConfig == null) {
            throw new IllegalArgumentException(
                    StringCrypt.decrypt(StringDecoder.decode(
                                    "", ""),
                            StringDecoder.decode(
                                    "", "")));
        }
        // The listener is set before the URL check, so it stays set even if the URL is rejected.
        setInitListener(new StartupTask(app));
        try {
            // The URL object is only built to check the format; a malformed URL becomes an
            // IllegalArgumentException.
            new URL(apiConfig.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(
                    StringCrypt.decrypt(StringDecoder.decode(
                                    "", ""),
                            StringDecoder.decode(
                                    "", "")));
        }

        // A service set earlier through the field is kept; only a null one is replaced with
        // DefaultHttpService.
        if (httpService == null) {
            httpService = new DefaultHttpService();
        }
        // Assigns the shared static field; it has to be set before loadStartupData, because
        // fetchReferrer builds its client from it.
        this.app = app;

        // 初始化 MMKV
        MMKV.initialize(app);

        Utils.init(app);

        // 保存全局实例
        setInstance(this);
        // Runs after the instance is published, so code it reaches can already use getInstance.
        ensureReferrer();

        // Reads a stored long with a default of 0. A missing value or one of 10 or less is
        // replaced by the current elapsedRealtime; for example 0 becomes 123456, and on the next
        // launch 123456 is greater than 10, so it is kept.
        long value = PrefStore.getLong(
                StringCrypt.decrypt(StringDecoder.decode("",
                                ""),
                        StringDecoder.decode("", "")), 0L);
        if (value <= 10) {
            PrefStore.put(
                    StringCrypt.decrypt(StringDecoder.decode("",
                                    ""),
                            StringDecoder.decode("", "")),
                    SystemClock.elapsedRealtime());
        }
        // Starts the referrer fetch without a callback and loads the device id; both run before
        // started becomes true.
        loadStartupData();
        started = true;
    }


    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Passing null means fetchReferrer only queries Play when the stored value matches the marker.
     */
    public final void loadStartupData() {
        fetchReferrer(null);
        DeviceIdStore.load(app, null);

    }


    /**
     * True only after init has completed, unless setStarted changes started directly.
     */
    public boolean isReady() {
        return started && httpService != null;
    }

    public AnalyticsManager setDelayMillis(long delayMillis) {
        if (delayMillis < 0) {
            throw new IllegalArgumentException(
                    StringCrypt.decrypt(StringDecoder.decode(
                                    "", ""),
                            StringDecoder.decode(
                                    "", "")));
        }
        this.delayMillis = delayMillis;
        return this;
    }

    public AnalyticsManager setInitListener(InitListener initListener) {
        this.initListener = initListener;
        return this;
    }

    /**
     * 上报事件并携带额外参数。
     *
     * @param eventName 事件名称
     * @param extra     事件附带数据
     */
    public void report(@NonNull String eventName, HashMap<String, Object> extra) {
        // Events are dropped without error when no tracker has been set.
        if (tracker != null) {
            tracker.track(eventName, extra);
        }
    }

    public AnalyticsManager setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public AnalyticsManager setTracker(EventTracker tracker) {
        this.tracker = tracker;
        return this;
    }

    public AnalyticsManager setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public AnalyticsManager setStarted(boolean started) {
        this.started = started;
        return this;
    }

    public AnalyticsManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public AnalyticsManager setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AnalyticsManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AnalyticsManager setMaxRetry(int maxRetry) {
        // Negative counts throw; 0 is accepted.
        if (maxRetry < 0) {
            throw new IllegalArgumentException(
                    StringCrypt.decrypt(StringDecoder.decode(
                                    "", ""),
                            StringDecoder.decode(
                                    "", "")));
        }
        this.maxRetry = maxRetry;
        return this;
    }

    public AnalyticsManager setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AnalyticsManager setApiConfig(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
        return this;
    }

    /**
     * 快速构建基于完整 URL 的 ApiConfig，简化调用方配置。
     *
     * @param url 完整请求 URL
     * @return 当前管理器
     */
    public AnalyticsManager setApiUrl(String url) {
        // Replaces any ApiConfig set before; init still checks the URL when it runs.
        return setApiConfig(new UrlApiConfig(url));
    }

    public AnalyticsManager setDataProvider(SdkCallback dataProvider) { this.dataProvider = dataProvider; return this; }

    public AnalyticsManager setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public AnalyticsManager setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
        return this;
    }

    public AnalyticsManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AnalyticsManager setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public AnalyticsManager setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
        return this;
    }

    /** Screens that show account data are kept out of screenshots unless in test mode. */
    public boolean isScreenshotAllowed() {
        return testMode;
    }

    /** The analytics sink the screens log to: events go the way of {@link #report}. */
    public AnalyticsManager getAnalytics() {
        return this;
    }

    /**
     * Same as report: with no tracker the event is dropped.
     */
    public void logEvent(String eventName, HashMap<String, Object> params) {
        report(eventName, params);
    }

    /** The app state the screens refresh after an order changes: the data provider's refresh. */
    public AnalyticsManager getAppState() {
        return this;
    }

    /**
     * Does nothing when no data provider is set; otherwise it calls refresh with both flags false.
     */
    public void refresh() {
        if (dataProvider != null) {
            dataProvider.refresh(false, false);
        }
    }

    /** Puts the cached referrer into the extras and fetches it when it is not cached yet. */
    public static void ensureReferrer(Activity activity) {
        // Throws IllegalStateException if init has not run; otherwise it copies the cached
        // referrer into the extras and then fetches it if needed.
        AnalyticsManager manager = getInstance();
        manager.ensureReferrer();
        manager.fetchReferrer(null);
    }
}

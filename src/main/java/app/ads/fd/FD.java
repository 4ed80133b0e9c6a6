package app.ads.fd;

import android.content.Context;

import com.frame.ad.bean.AdSidConfig;
import com.frame.ad.bean.StrategyDataBean;

import java.util.List;

import ad.core.AdConfig;
import ad.core.AdSdk;
import ad.manager.AdContext;
import app.ads.hook.AdCompleteCallback;
import app.media.MainHandler;

/** Facade over the ad SDK: collects its settings, then starts it. */
public final class FD {
    private static final FD INSTANCE = new FD();

    private boolean debugMode;
    private Context context;
    private AdCompleteCallback callback;
    private AdConfig config;
    private AdSidConfig sidConfig;
    private String adSource;
    private List<StrategyDataBean> strategy;

    public static FD getInstance() {
        return INSTANCE;
    }

    public FD setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public FD init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public FD setCallback(AdCompleteCallback callback) {
        this.callback = callback;
        return this;
    }

    public FD setConfig(AdConfig config) {
        this.config = config;
        return this;
    }

    public FD setSidConfig(AdSidConfig sidConfig) {
        this.sidConfig = sidConfig;
        AdContext.getInstance().refresh();
        return this;
    }

    public FD setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public void setStrategy(List<StrategyDataBean> strategy) {
        this.strategy = strategy;
    }

    public AdSidConfig getSidConfig() {
        return sidConfig;
    }

    /** Starts the ad SDK on the main thread; its start callbacks reach the callback set here. */
    public void start() {
        MainHandler.runOnUiThread(() -> AdSdk.initialize(config, null, new AdSdk.InitCallback() {
            @Override
            public void onComplete() {
                if (callback != null) callback.onComplete();
            }

            @Override
            public void onInitFailed(String message) {
                if (callback != null) callback.onError(message);
            }

            @Override
            public void onInitStart() {
                if (callback != null) callback.onStart();
            }
        }));
    }
}

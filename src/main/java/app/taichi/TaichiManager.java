/*
 * Keeps one Config for the process. It starts as the defaults and parseConfig swaps in a newly
 * parsed one, so every getter reads whichever Config was set last. Most getters return a single
 * field; only getWithdrawAds and getRecommendList add fallbacks.
 */
package app.taichi;

import com.frame.ad.bean.StrategyDataBean;
import com.frame.coin.bean.other.RecommendBean;
import com.frame.game.bean.TaichiBean;
import com.frame.game.bean.WithdrawAdsBean;

import java.util.ArrayList;
import java.util.List;

import app.sdk.AnalyticsManager;
import app.support.SupportConfig;
import json.GsonHolder;

/** Holds the remote config (the JSON the remote-config fetch hands over), parsed with Gson; defaults until then. */
public class TaichiManager {
    private static TaichiManager instance;
    private Config config = new Config();

    /**
     * Created lazily on the first call; synchronized so two threads cannot build two instances.
     */
    public static synchronized TaichiManager getInstance() {
        if (instance == null) {
            instance = new TaichiManager();
        }
        return instance;
    }

    /**
     * Replaces the config only on a non-null parse. Empty JSON, which Gson reads as null, or
     * malformed JSON leaves the previous config, defaults included, in place.
     */
    public void parseConfig(String json) {
        try {
            Config parsed = GsonHolder.getGson().fromJson(json, Config.class);
            if (parsed != null) {
                config = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns the same object as getConfig, seen as its TaichiBean superclass.
     */
    public TaichiBean getTaichiBean() {
        return config;
    }

    /** The recommendations the server sent (kept by the core manager); none before it starts. */
    public List<RecommendBean> getRecommendList() {
        AnalyticsManager manager = AnalyticsManager.instance;
        // Before the core manager exists, a new empty list is returned, so this branch never
        // returns null.
        return manager != null ? manager.getRecommendList() : new ArrayList<>();
    }

    public String getAdSource() {
        return config.adSource;
    }

    public String getGroupLinkV2() {
        return config.groupLinkV2;
    }

    public String getArGroupLink() {
        return config.arGroupLink;
    }

    public String getIdGroupLink() {
        return config.idGroupLink;
    }

    public String getArGuide() {
        return config.arGuide;
    }

    public String getGameSwitch() {
        return config.gameSwitch;
    }

    public WithdrawAdsBean getWithdrawAds() {
        // If withdrawAds is null, a new empty WithdrawAdsBean is returned in its place.
        return config.withdrawAds != null ? config.withdrawAds : new WithdrawAdsBean();
    }

    public boolean isEnabled() {
        return config.enabled;
    }

    public double getRevenueRate() {
        return config.revenueRate;
    }

    /** The remote config's fields; those it leaves out keep these defaults. */
    public static class Config extends TaichiBean {
        public String adSource = "";
        public List<StrategyDataBean> clickStrategy = new ArrayList<>();
        public String groupLinkV2 = "";
        /**
         * These link defaults are read from SupportConfig when each Config is constructed, so a
         * SupportConfig change after that does not reach an existing Config.
         */
        public String arGroupLink = SupportConfig.arGroupLink;
        public String idGroupLink = SupportConfig.idGroupLink;
        public String arGuide = SupportConfig.arGuide;
        public String gameSwitch = "";
        public WithdrawAdsBean withdrawAds = new WithdrawAdsBean();
        public boolean enabled = false;
        public double revenueRate = 1.0;

        public List<StrategyDataBean> getClickStrategy() {
            return clickStrategy;
        }
    }
}

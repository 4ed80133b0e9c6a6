package ads.cache.interstitial;

import com.fyber.offerwall.AdTypeConfig;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the mediation SDK's configuration of each ad type. */
public class SdkConfiguration {
    private final Map<String, AdTypeConfig> byAdType;

    /** Keys "banner", "interstitial", "rewarded". */
    public SdkConfiguration(Map<String, AdTypeConfig> byAdType) {
        this.byAdType = byAdType;
    }

    private AdTypeConfig get(String key) {
        AdTypeConfig config = byAdType.get(key);
        return config != null ? config : new AdTypeConfig(Collections.emptyMap());
    }

    public AdTypeConfig getBannerConfiguration() {
        return get("banner");
    }

    public AdTypeConfig getInterstitialConfiguration() {
        return get("interstitial");
    }

    public AdTypeConfig getRewardedConfiguration() {
        return get("rewarded");
    }
}

package ads.cache.interstitial;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.offerwall.AdTypeConfig;
import com.fyber.offerwall.FallbackMode;

import java.util.Collections;
import java.util.List;

import mediation.CappingRule;

/** Stand-in for the mediation SDK's ad unit: its networks, capping, auction url, settings and fallback mode. */
public class AdUnit {
    public static final AdUnit DUMMY_AD_UNIT = new AdUnit("", -1, Collections.emptyList(), Collections.emptyList(), "",
            new AdTypeConfig(Collections.emptyMap()), FallbackMode.WATERFALL);
    public static final AdUnit EMPTY = DUMMY_AD_UNIT;

    public final String name;
    public final int id;
    public final List<CappingRule> cappingRules;
    public final List<NetworkModel> networks;
    public final String url;
    public final AdTypeConfig config;
    public final FallbackMode type;

    public AdUnit(String name, int id, List<CappingRule> cappingRules, List<NetworkModel> networks, String url,
                  AdTypeConfig config, FallbackMode type) {
        this.name = name;
        this.id = id;
        this.cappingRules = cappingRules;
        this.networks = networks;
        this.url = url;
        this.config = config;
        this.type = type;
    }
}

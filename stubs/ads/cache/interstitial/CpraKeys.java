package ads.cache.interstitial;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the mediation SDK's CPRA extras sent with each InMobi request (none here). */
public final class CpraKeys {
    public static final Map<String, String> CPRA_KEY = Collections.emptyMap();
}

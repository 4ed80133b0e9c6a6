package ads.cache.interstitial;

import java.util.Map;

/** Stand-in for the mediation SDK's app-id source of a module. */
public interface AppIdProvider {
    Map<String, ?> getAppIds();
}

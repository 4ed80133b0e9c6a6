package ads.cache.interstitial;

/** Stand-in for the mediation SDK's ad lifecycle listener (a marker). */
public interface AdLifecycleListener {
}

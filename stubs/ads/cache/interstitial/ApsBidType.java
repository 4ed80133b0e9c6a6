package ads.cache.interstitial;

/** Stand-in for the mediation SDK's APS bid formats. */
public enum ApsBidType {INTERSTITIAL}

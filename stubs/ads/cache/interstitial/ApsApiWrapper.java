package ads.cache.interstitial;

/** Stand-in for the mediation SDK's wrapper around the Amazon Publisher Services API. */
public class ApsApiWrapper {
}

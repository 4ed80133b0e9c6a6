package ads.cache.interstitial;

/** Stand-in for the mediation SDK's wrapper around the Verve SDK API. */
public class VerveSdkApiWrapper {
}

package ads.cache.interstitial;

/** Stand-in for the mediation SDK's wrapper around the Ogury API. */
public class OguryApiWrapper {
}

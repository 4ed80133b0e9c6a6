package ads.cache.interstitial;

/** Stand-in for the mediation SDK's result of an event. */
public class EventResult {
}

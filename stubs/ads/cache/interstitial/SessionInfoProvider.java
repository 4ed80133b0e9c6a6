package ads.cache.interstitial;

/** Stand-in for the mediation SDK's session info source. */
public interface SessionInfoProvider {
    Object getSessionInfo();
}

package ads.cache.interstitial;

import com.fyber.fairbid.internal.Logger;

/** Stand-in for the mediation SDK's event logger. */
public class EventLogger {
    public void logError(String message) {
        Logger.error(message);
    }
}

package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

/** Stand-in for the mediation SDK's IronSource adapter: the display its metadata goes to. */
public class IronSourceAdapter {
    public final AdDisplay listeners;

    public IronSourceAdapter(AdDisplay listeners) {
        this.listeners = listeners;
    }
}

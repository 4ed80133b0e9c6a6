package ads.cache.interstitial;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;

/** Stand-in for the mediation SDK's cached Ogury ad base: its display. */
public abstract class OguryCachedAd implements CachedAd {
    public final AdDisplay adDisplay;

    public OguryCachedAd(String adUnitId, Context context, AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }
}

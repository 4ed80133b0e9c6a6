package ads.cache.interstitial;

import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.unity3d.ads.UnityAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stand-in for the mediation SDK's cached Unity Ads base: Unity Ads has no fill here, and a close is passed on. */
public abstract class UnityAdsCachedAd implements CachedAd {
    public final AdDisplay adDisplay;

    public UnityAdsCachedAd(UnityAdsInterceptor metadataProvider, AdDisplay adDisplay, ActivityProvider activityProvider, String placementId) {
        this.adDisplay = adDisplay;
    }

    public abstract Constants.AdType getAdType();

    public abstract Function1<UnityAds.UnityAdsShowCompletionState, Unit> getShowCompletionHandler();

    public abstract String getLogTag();

    public void onClose() {
        adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public AdDisplay show() {
        adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        return adDisplay;
    }
}

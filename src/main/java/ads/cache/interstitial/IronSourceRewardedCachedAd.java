/*
 * Cached rewarded ad for one IronSource demand-only instance, identified by its instance id.
 * Availability is read from the IronSource SDK on each call. show() returns the shared AdDisplay
 * in either case. When no ad is ready it posts NOT_READY to that display's event stream; otherwise
 * it registers itself with the rewarded listener and starts the show.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.ironsource.IronSourceInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.ironsource.mediationsdk.IronSource;

import kotlin.jvm.internal.Intrinsics;

public final class IronSourceRewardedCachedAd implements CachedAd {
    public final ActivityProvider activityProvider;
    public final AdDisplay adDisplay;
    public final String instanceId;
    public final MetadataProvider metadataProvider;
    public final IronSourceRewardedListener rewardedListener;

    public IronSourceRewardedCachedAd(String instance, ActivityProvider activityProvider, IronSourceRewardedListener rewardedListener, IronSourceInterceptor metadataProvider, AdDisplay adDisplay) {
        super();
        Intrinsics.checkNotNull(instance, "instance");
        Intrinsics.checkNotNull(activityProvider, "activityProvider");
        Intrinsics.checkNotNull(rewardedListener, "rewardedListener");
        Intrinsics.checkNotNull(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNull(adDisplay, "adDisplay");
        this.instanceId = instance;
        this.activityProvider = activityProvider;
        this.rewardedListener = rewardedListener;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(this.instanceId);
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("IronSourceCachedRewardedAd - show() called");

        AdDisplay display = this.adDisplay;
        // Availability is checked again at show time rather than relying on an earlier
        // isAvailable() result.
        if (!IronSource.isISDemandOnlyRewardedVideoAvailable(this.instanceId)) {
            display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            IronSourceRewardedListener listener = this.rewardedListener;
            String instance = this.instanceId;
            listener.getClass();
            Intrinsics.checkNotNull(instance, "instance");
            Intrinsics.checkNotNull(this, "cachedRewardedAd");
            // The ad is placed in the listener's map under its instance id before the show call,
            // so the entry exists by the time showing starts.
            listener.cachedRewardedAds.put(instance, this);
            IronSource.showISDemandOnlyRewardedVideo(this.instanceId);
        }

        // The caller gets the same AdDisplay from both branches and reads the outcome from it.
        return display;
    }
}

/*
 * Holds a Mintegral banner for later display and reports the result of showing it through its
 * AdDisplay. The banner size is fixed at construction, depending on whether the device is a
 * tablet. bannerView is public and is not assigned in this class, so show fails while it is null.
 * show needs both a banner view and a foreground activity. With both, it emits a display result
 * wrapping a MintegralDisplayAd; otherwise it emits a NOT_READY error. Either way it returns the
 * same AdDisplay.
 */
package ads.cache.interstitial;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.mintegral.MintegralInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class MintegralCachedBannerAd implements CachedAd {
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ScreenUtils screenUtils;
    public final AdDisplay adDisplay;
    public final BannerSize bannerSize;
    public final MetadataProvider metadataProvider;

    public FrameLayout container;
    public MBBannerView bannerView;
    public final String unitId;

    public MintegralCachedBannerAd(String unitId,
                                   Context context,
                                   ActivityProvider activityProvider,
                                   ScreenUtils screenUtils,
                                   MintegralInterceptor metadataProvider,
                                   AdDisplay adDisplay) {
        Intrinsics.checkNotNull(unitId, "unitId");
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(activityProvider, "activityProvider");
        Intrinsics.checkNotNull(screenUtils, "screenUtils");
        Intrinsics.checkNotNull(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNull(adDisplay, "adDisplay");

        this.unitId = unitId;
        this.context = context;
        this.activityProvider = activityProvider;
        this.screenUtils = screenUtils;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;

        // Tablets get width type 3 and other devices get 4; the two zero arguments are passed
        // unchanged.
        int bannerWidthType = screenUtils.isTablet() ? 3 : 4;
        this.bannerSize = new BannerSize(bannerWidthType, 0,0);
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MintegralCachedBannerAd - show() called");
        // state stays null unless the success branch runs, so exactly one of the two display
        // events is sent on each call.
        Unit state = null;

        // The field is read once into a local, so the null check and the later use see the same
        // view.
        MBBannerView safeBannerView = bannerView;
        Activity activity = activityProvider.getForegroundActivity();

        if (safeBannerView != null && activity != null) {
            MintegralDisplayAd displayer = new MintegralDisplayAd(
                    safeBannerView,
                    activityProvider,
                    activity
            );

            adDisplay.displayEventStream.sendEvent(new DisplayResult(displayer));
            state = Unit.INSTANCE;
        }

        if (state == null) {
            adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "Error when showing", RequestFailure.INTERNAL)));
        }

        // The same AdDisplay is returned on both paths, so callers subscribe to one set of streams
        // whatever the outcome.
        return adDisplay;
    }

    /**
     * Neither bannerView nor the activity is checked here; readiness is only tested in show.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }
}

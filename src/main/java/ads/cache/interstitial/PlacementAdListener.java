/*
 * Passes interstitial SDK callbacks on to a single FullScreenPlacementFragment. Each handled
 * callback first checks that its placement id string equals the fragment's placementId, so events
 * for other placements are ignored. Available leads to the ready state, request start to
 * requesting, unavailable to unavailable, and hide back to idle. Click, show and show failure are
 * ignored.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.Objects;

public final class PlacementAdListener implements InterstitialListener {
    public final FullScreenPlacementFragment fragment;

    public PlacementAdListener(FullScreenPlacementFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onAvailable(String placementId) {
        // Objects.equals accepts null on either side, and two nulls count as a match.
        if (Objects.equals(this.fragment.getPlacementDetails().placementId, placementId)) {
            FullScreenPlacementFragment fullScreenPlacementFragment = this.fragment;
            ImpressionData impressionData = fullScreenPlacementFragment.getImpressionData();
            // Throws NullPointerException when the SDK has no impression data for this placement,
            // so onAdReady never receives null.
            Objects.requireNonNull(impressionData);
            fullScreenPlacementFragment.onAdReady(impressionData);
        }
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onClick(String placementId) {
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onHide(String placementId) {
        if (Objects.equals(this.fragment.getPlacementDetails().placementId, placementId)) {
            // Once the shown ad is dismissed, the screen returns to idle, which enables request
            // and disables show.
            this.fragment.showIdleState();
        }
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onRequestStart(String placementId) {
        if (Objects.equals(this.fragment.getPlacementDetails().placementId, placementId)) {
            // Both buttons stay disabled until an available or unavailable callback for this
            // placement arrives.
            this.fragment.showRequestingState();
        }
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onShow(String placementId, ImpressionData impressionData) {
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onShowFailure(String placementId, ImpressionData impressionData) {
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onUnavailable(String placementId) {
        if (Objects.equals(this.fragment.getPlacementDetails().placementId, placementId)) {
            this.fragment.showUnavailableState();
        }
    }
}

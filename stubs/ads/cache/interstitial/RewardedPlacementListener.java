package ads.cache.interstitial;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

/** Stand-in for the test suite's rewarded listener of a placement screen: as the interstitial one. */
public final class RewardedPlacementListener implements RewardedListener {
    private final PlacementAdListener listener;

    public RewardedPlacementListener(FullScreenPlacementFragment fragment) {
        this.listener = new PlacementAdListener(fragment);
    }

    @Override
    public void onAvailable(String placementId) {
        listener.onAvailable(placementId);
    }

    @Override
    public void onClick(String placementId) {
        listener.onClick(placementId);
    }

    @Override
    public void onHide(String placementId) {
        listener.onHide(placementId);
    }

    @Override
    public void onRequestStart(String placementId) {
        listener.onRequestStart(placementId);
    }

    @Override
    public void onShow(String placementId, ImpressionData impressionData) {
        listener.onShow(placementId, impressionData);
    }

    @Override
    public void onShowFailure(String placementId, ImpressionData impressionData) {
        listener.onShowFailure(placementId, impressionData);
    }

    @Override
    public void onUnavailable(String placementId) {
        listener.onUnavailable(placementId);
    }
}

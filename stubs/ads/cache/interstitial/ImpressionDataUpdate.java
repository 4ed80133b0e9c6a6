package ads.cache.interstitial;

import android.view.View;
import android.widget.TextView;

import com.fyber.fairbid.ads.ImpressionData;

/** Stand-in for the test suite's update of a placement screen once an ad is available: shows its impression data. */
public final class ImpressionDataUpdate implements Runnable {
    public final FullScreenPlacementFragment fragment;
    public final ImpressionData impressionData;

    public ImpressionDataUpdate(FullScreenPlacementFragment fragment, ImpressionData impressionData) {
        this.fragment = fragment;
        this.impressionData = impressionData;
    }

    @Override
    public void run() {
        fragment.requestStatus.statusView.setVisibility(View.GONE);
        ((TextView) fragment.impressionDataView).setText("Available - placement " + impressionData.placementId);
        fragment.impressionDataView.setVisibility(View.VISIBLE);
    }
}

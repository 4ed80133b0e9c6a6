package ads.cache.interstitial;

import android.view.View;
import android.widget.TextView;

/** Stand-in for the test suite's update of a placement screen when no ad is available. */
public final class UnavailableUpdate implements Runnable {
    public final FullScreenPlacementFragment fragment;

    public UnavailableUpdate(FullScreenPlacementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestStatus.statusView.setVisibility(View.GONE);
        ((TextView) fragment.impressionDataView).setText("Unavailable");
        fragment.impressionDataView.setVisibility(View.VISIBLE);
    }
}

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
        fragment.XxxXXXX.XxxX11x.setVisibility(View.GONE);
        ((TextView) fragment.XxxXXx1).setText("Unavailable");
        fragment.XxxXXx1.setVisibility(View.VISIBLE);
    }
}

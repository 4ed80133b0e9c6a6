package com.fyber.offerwall;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fyber.fairbid.sdk.R;

import ads.cache.interstitial.PlacementDetails;

/**
 * Stand-in for the test suite's base of a placement screen: the placement it shows and the ad unit
 * chosen, its status and impression views; its listeners are registered while it is resumed.
 */
public abstract class x111X1x_2 extends Fragment {
    public PlacementDetails placementDetails;
    public AdUnitChoice adUnitChoice = new AdUnitChoice(-1);
    public x11XX_2 XxxXXXX;
    public View XxxXXx1;

    public PlacementDetails XxxXXX1() {
        return placementDetails;
    }

    public AdUnitChoice XxxX() {
        return adUnitChoice;
    }

    /** Runs on the main thread. */
    public static void XxxX1xX(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XxxXXXX = new x11XX_2(view.findViewById(R.id.request_status));
        XxxXXx1 = view.findViewById(R.id.impression_data);
        XxxXXx1();
    }

    @Override
    public void onResume() {
        super.onResume();
        XxxXXxx();
    }

    @Override
    public void onPause() {
        XxxXx();
        super.onPause();
    }

    /** The idle state: no request running. */
    public void XxxXx1() {
        XxxXXXX.XxxX11x.setVisibility(View.GONE);
    }

    /** Hides the request status. */
    public void XxxXx1x() {
        XxxXXXX.XxxX11x.setVisibility(View.GONE);
    }

    /** Hides the impression data. */
    public void XxxXxX1() {
        XxxXXx1.setVisibility(View.GONE);
    }

    /** Sets up the placement's views. */
    public abstract void XxxXXx1();

    /** Registers the placement's listeners. */
    public abstract void XxxXXxx();

    /** Removes the placement's listeners. */
    public abstract void XxxXx();

    /** The ad unit a request is made for. */
    public static final class AdUnitChoice {
        public final int XxxX11x;

        public AdUnitChoice(int adUnitId) {
            this.XxxX11x = adUnitId;
        }
    }
}

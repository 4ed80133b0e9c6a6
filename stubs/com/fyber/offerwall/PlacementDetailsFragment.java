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
public abstract class PlacementDetailsFragment extends Fragment {
    public PlacementDetails placementDetails;
    public AdUnitChoice adUnitChoice = new AdUnitChoice(-1);
    public PlacementRequestStatus requestStatus;
    public View impressionDataView;

    public PlacementDetails getPlacementDetails() {
        return placementDetails;
    }

    public AdUnitChoice getAdUnitChoice() {
        return adUnitChoice;
    }

    /** Runs on the main thread. */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestStatus = new PlacementRequestStatus(view.findViewById(R.id.request_status));
        impressionDataView = view.findViewById(R.id.impression_data);
        setUpViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerListeners();
    }

    @Override
    public void onPause() {
        removeListeners();
        super.onPause();
    }

    /** The idle state: no request running. */
    public void showIdleState() {
        requestStatus.statusView.setVisibility(View.GONE);
    }

    /** Hides the request status. */
    public void hideRequestStatus() {
        requestStatus.statusView.setVisibility(View.GONE);
    }

    /** Hides the impression data. */
    public void hideImpressionData() {
        impressionDataView.setVisibility(View.GONE);
    }

    /** Sets up the placement's views. */
    public abstract void setUpViews();

    /** Registers the placement's listeners. */
    public abstract void registerListeners();

    /** Removes the placement's listeners. */
    public abstract void removeListeners();

    /** The ad unit a request is made for. */
    public static final class AdUnitChoice {
        public final int adUnitId;

        public AdUnitChoice(int adUnitId) {
            this.adUnitId = adUnitId;
        }
    }
}

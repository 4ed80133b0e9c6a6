package com.fyber.offerwall;

import android.view.View;

/** Stand-in for the test suite's request status of a placement screen: its view. */
public class PlacementRequestStatus {
    public final View statusView;

    public PlacementRequestStatus(View statusView) {
        this.statusView = statusView;
    }
}

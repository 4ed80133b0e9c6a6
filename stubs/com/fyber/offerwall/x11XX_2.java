package com.fyber.offerwall;

import android.view.View;

/** Stand-in for the test suite's request status of a placement screen: its view. */
public class x11XX_2 {
    public final View XxxX11x;

    public x11XX_2(View statusView) {
        this.XxxX11x = statusView;
    }
}

package com.fyber.offerwall;

import java.util.Observable;

/** Stand-in for the test suite's placement row model: the placement it shows and its display name. */
public abstract class x11111XX_2 extends Observable {
    public final Row XxxX11x;

    public x11111XX_2(String displayName) {
        this.XxxX11x = new Row(displayName);
    }

    public static final class Row {
        public final String XxxX1X1;

        public Row(String displayName) {
            this.XxxX1X1 = displayName;
        }
    }
}

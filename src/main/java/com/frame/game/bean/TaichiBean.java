/*
 * Holds a list of name-and-value pairs. gettCPA returns the live list, which starts empty, and
 * each value starts at 0.0.
 */
package com.frame.game.bean;

import java.util.ArrayList;
import java.util.List;

/** The remote config's tCPA thresholds: an event is sent once the day's ad revenue reaches its value. */
public class TaichiBean {
    private List<TCPADTO> tCPA = new ArrayList<>();

    public List<TCPADTO> gettCPA() {
        return tCPA;
    }

    public static class TCPADTO {
        private String eventName = "";
        private double eventValue;

        public String getEventName() {
            return eventName;
        }

        public double getEventValue() {
            return eventValue;
        }
    }
}

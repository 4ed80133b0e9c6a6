// Stand-in for the Adjust SDK's event (see Adjust).
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {
    }

    public void setRevenue(double revenue, String currency) {
    }
}

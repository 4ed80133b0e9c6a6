package com.fyber.fairbid.sdk.session;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the mediation SDK's user session tracker: session starts, backgrounds and auctions. */
public class UserSessionTracker {
    public long sessionStart = System.currentTimeMillis();
    public final List<Long> auctions = new ArrayList<>();

    public synchronized void start() {
        sessionStart = System.currentTimeMillis();
        auctions.clear();
    }

    public synchronized void trackBackground() {
    }

    public synchronized void trackAuction() {
        auctions.add(System.currentTimeMillis());
    }
}

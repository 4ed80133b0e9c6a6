package com.fyber.fairbid.sdk.session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /** The session as events carry it: how long it has run and its auctions. */
    public synchronized Map<String, Object> getSessionData() {
        return Map.of("session_duration", System.currentTimeMillis() - sessionStart, "auctions", auctions.size());
    }
}

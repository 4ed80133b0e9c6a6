package com.fyber.fairbid.internal;

import java.util.function.Supplier;

/** Stand-in for the mediation SDK's logger: writes to standard output. */
public final class Logger {
    public static void debug(String message) {
        System.out.println("FairBid D " + message);
    }

    /** The message is built only when logged. */
    public static void debug(Supplier<String> message) {
        debug(message.get());
    }

    public static void info(String message) {
        System.out.println("FairBid I " + message);
    }

    public static void error(String message) {
        System.out.println("FairBid E " + message);
    }

    public static void error(String message, Throwable error) {
        error(message + " - " + error);
    }
}

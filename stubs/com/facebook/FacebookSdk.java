// Stand-in for the Facebook SDK's core (com.facebook): the real one initializes itself when the app starts.
package com.facebook;

public final class FacebookSdk {
    public static boolean initialized = true;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

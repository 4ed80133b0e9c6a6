/*
 * Static state of the ad SDK. setInitialized records whether a session is active and, only when
 * that becomes true, signals the start.
 */
package internal;

import ad.core.AdSdk;

/** State of the ad SDK: its provider, its start callback and whether a session is active. */
public final class SdkState {
    public static final SdkProvider provider = new SdkProvider();
    public static AdSdk.InitCallback initCallback;
    public static volatile boolean sessionActive;

    private SdkState() {}

    public static void setInitialized(boolean initialized) {
        sessionActive = initialized;
        // A false call only clears the flag. On true, the init callback, if one is set, gets
        // onInitStart before the config's event state is called with notifyIfIdle.
        if (!initialized) return;
        if (initCallback != null) initCallback.onInitStart();
        AdSdk.getConfig().eventState.notifyIfIdle();
    }
}

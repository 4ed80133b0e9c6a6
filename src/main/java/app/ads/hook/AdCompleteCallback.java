package app.ads.hook;

import java.util.HashMap;

/** Start callbacks of the ad SDK (FD.start); each one is optional. */
public class AdCompleteCallback {
    public void onStart() {}

    public void onComplete() {}

    public void onError(String message) {}

    public void onEvent(String action, HashMap<String, Object> data) {}
}

/*
 * Forwards a content change to IdentityManager.dispatchStatus using the status and payload fixed
 * when the observer was created.
 */
package app.deviceid;

import android.database.ContentObserver;
import android.util.Log;

import Keys.Strings;

/**
 * ContentObserver that delegates status updates back to IdentityManager.
 */
public class SettingObserver extends ContentObserver {

    public IdentityManager callback;
    public int status;
    public String payload;

    public SettingObserver(IdentityManager callback, int status, String payload) {
        // With no Handler, onChange runs on whatever thread delivers the notification, and
        // dispatchStatus may then block it for up to two seconds.
        super(null);
        this.callback = callback;
        this.status = status;
        this.payload = payload;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (callback != null) {
            callback.dispatchStatus(status, payload);
        } else {
            Log.e(Strings.get("", ""), Strings.get("", ""));
        }
    }
}

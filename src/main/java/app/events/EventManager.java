/*
 * Static state for the event queue. init stores the application and the identity, marks uploading
 * as started and schedules the first upload. Until init runs, config is an empty default identity.
 */
package app.events;

import android.app.Application;
import android.content.Context;

/** The event queue's state: the app, the identity events go out with, and whether uploading has started. */
public class EventManager {
    private static final EventManager instance = new EventManager();

    public static Context appContext;
    public static DeviceIdentity config = new DeviceIdentity.Builder().build();
    public static boolean started = false;

    public static EventManager getInstance() {
        return instance;
    }

    public void init(Application application, DeviceIdentity identity) {
        appContext = application;
        config = identity;
        started = true;
        EventUploader.scheduleUpload();
    }

    public void setDeviceId(String deviceId) {
        // Changes the shared identity object in place, so every holder of config sees the new id.
        config.deviceId = deviceId;
    }
}

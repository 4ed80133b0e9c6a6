/*
 * Opens the private app_events preferences when the class loads, through the utils library's
 * application. It also builds the remote settings from TaichiManager's enabled state.
 */
package app.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import app.taichi.TaichiManager;

/** The event queue's preferences (the statistics added to each batch, the revenue sum) and its remote settings. */
public class PrefsStore {
    /**
     * Created at class load, so the utils library must already have its application set by then.
     */
    public static final PrefsStore store = new PrefsStore(Utils.getApp());

    public final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("app_events", Context.MODE_PRIVATE);
    }

    /** The settings the remote config gives the event queue. */
    public static RemoteConfig loadSettings() {
        RemoteConfig config = new RemoteConfig();
        config.enabled = TaichiManager.getInstance().isEnabled();
        return config;
    }
}

/*
 * Process-wide SQLite helper for the queued-events table, created lazily under a class lock.
 * getDatabase turns open failures into null. getDeviceKey reads the device id from EventManager's
 * current config, so it follows later changes to that config.
 */
package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;

/** The queue of events waiting for upload: one table, one row an event (name, time, parameters as JSON). */
public class EventDatabase extends SQLiteOpenHelper {
    private static EventDatabase instance;

    private EventDatabase(Context context) {
        super(context, "app_events.db", null, 1);
    }

    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the long-lived singleton holds no activity; with
            // a null argument the utils library's application is used instead.
            instance = new EventDatabase(context != null ? context.getApplicationContext() : Utils.getApp());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER, params TEXT)");
    }

    /**
     * The schema is at version 1 and this body is empty, so raising the version in the constructor
     * without adding steps here leaves the old table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The open database, or null when it cannot be opened (events are then sent at once). */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void release() {
        close();
    }

    /** The device the queued events come from. */
    public String getDeviceKey() {
        return EventManager.config.deviceId;
    }
}

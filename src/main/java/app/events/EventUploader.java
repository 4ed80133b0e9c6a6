/*
 * Events are buffered in a local SQLite table and uploaded in batches. logEvent posts saveEvent to
 * a single background handler thread and, while the manager is started, queues an upload one
 * second later. upload reads a limited batch of rows, adds the two preference-held statistics maps
 * to each one, and POSTs them all as one JSON array. On success it deletes exactly the sent rows
 * and schedules the next batch; on failure it retries after thirty seconds. When the database is
 * unavailable or an insert fails, sendEvent posts that single event directly instead. The lazily
 * created handler and lastUploadTime are static state shared by all of these paths.
 */
package app.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import Keys.Strings;

public class EventUploader {

    /**
     * Tasks posted here run one at a time, in order, on one background thread, so saves and
     * uploads never run concurrently with each other.
     */
    public static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            // Created at most once; synchronized keeps two first callers from each starting a
            // thread. The thread must be started before getLooper, which returns null for a thread
            // that isn't alive.
            HandlerThread thread = new HandlerThread(Strings.get("", ""));
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    // 上报事件数据
    public static final Runnable uploadTask = EventUploader::upload;
    /**
     * Milliseconds when the last batch request was sent, or 0 when none is pending; both request
     * callbacks reset it to 0.
     */
    public static long lastUploadTime = 0;

    // 上报
    public static void upload() {
        // 1.从本地数据库获取一批事件数据，若无数据，则返回；
        List<EventRecord> recordList;
        if (EventManager.config.isDebug()) {
            Log.e(Strings.get("", ""), Strings.get("", ""));
        }

        // 若距离上一次发送比较近，则不允许
        if (lastUploadTime > 0 && Math.abs(System.currentTimeMillis() - lastUploadTime) < 1000 * 15) {
            if (EventManager.config.isDebug()) {
                Log.e(Strings.get("", ""), Strings.get("", ""));
            }
            // Reached while a sent batch has had no reply for under 15 seconds; for example, a
            // send 10000 ms ago gives 10000 < 15000. Math.abs also treats a clock set back by less
            // than 15 seconds as recent. This return does not reschedule an upload.
            return;
        }

        // 从数据库获取数据包
        EventDatabase db = EventDatabase.getInstance(EventManager.appContext);
        // Created before the query so that a failed read falls through to the empty-list check
        // below.
        recordList = new ArrayList<>();
        SQLiteDatabase database = db.getDatabase();
        if (database != null) {
            // Reads all columns with no filter, and passes the last argument as the LIMIT, which
            // bounds the batch size. Try-with-resources closes the cursor even when parsing
            // throws.
            try (Cursor cursor = database.query(Strings.get("", ""), null, null,
                    null, null, null, null, Strings.get("", ""))) {
                // moveToFirst returns false on an empty result, so no records are added.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex(Strings.get("", "")));
                        String name = cursor.getString(cursor.getColumnIndex(Strings.get("", "")));
                        long timestamp = cursor.getLong(cursor.getColumnIndex(Strings.get("", "")));
                        String paramsJson = cursor.getString(cursor.getColumnIndex(Strings.get("", "")));
                        EventRecord record;
                        if (TextUtils.isEmpty(paramsJson)) {
                            record = new EventRecord(id, name, timestamp, null);
                        } else {
                            // A malformed params string throws here and stops reading. Records
                            // already added stay in recordList and are still uploaded.
                            JSONObject paramsObject = new JSONObject(paramsJson);
                            Map<String, Object> params = new HashMap<>();
                            Iterator<String> it = paramsObject.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                // opt keeps the raw JSON values, such as nested JSONObject or
                                // JSONArray instances and JSONObject.NULL, rather than converting
                                // them to maps or lists.
                                params.put(key, paramsObject.opt(key));
                            }
                            record = new EventRecord(id, name, timestamp, params);
                        }
                        recordList.add(record);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ignore) {
                // 读取失败时按无数据处理
            }
        }
        // Nothing to send, so the upload chain stops here until logEvent or scheduleUpload queues
        // a new run.
        if (recordList.isEmpty()) {
            if (EventManager.config.isDebug()) {
                Log.e(Strings.get("", ""), Strings.get("", ""));
            }
            return;
        }

        // 上报事件
        Context context = EventManager.appContext;
        DeviceIdentity config = EventManager.config;
        // Falls back to a default base when the config is null or its base URL is empty. The
        // endpoint path is appended before signing.
        String baseUrl = config != null ? config.getBaseUrl() : "";
        String url = RequestSigner.sign(context, (TextUtils.isEmpty(baseUrl) ? Strings.get("", "") : baseUrl) + Strings.get("", ""));
        // idList records which rows went into this request, so onSuccess deletes only those rows.
        // Events saved while the request is in flight remain for the next batch.
        List<Long> idList = new ArrayList<>();
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (EventRecord record : recordList) {
            Map<String, Object> map = new HashMap<>();
            map.put(Strings.get("", ""), record.name);
            map.put(Strings.get("", ""), record.timestamp);
            if (record.params != null) {
                map.put(Strings.get("", ""), record.params);
            }
            Map<String, Map<String, Integer>> productMap = null;
            // Both statistics strings are read and parsed once per record, so every record in the
            // batch carries the same two maps. If the constructor throws, the map stays null and
            // its keys are omitted. A value that isn't an object becomes an empty inner map, and a
            // count that isn't an integer becomes 0.
            String eventProductStatJson = PrefsStore.store.prefs.getString(Strings.get("", ""), null);
            if (!TextUtils.isEmpty(eventProductStatJson)) {
                try {
                    JSONObject eventJson = new JSONObject(eventProductStatJson);
                    productMap = new HashMap<>();
                    for (Iterator<String> it = eventJson.keys(); it.hasNext(); ) {
                        String key = it.next();
                        Map<String, Integer> temp = new HashMap<>();
                        JSONObject sub = eventJson.optJSONObject(key);
                        if (sub != null) {
                            Iterator<String> subIt = sub.keys();
                            while (subIt.hasNext()) {
                                String subKey = subIt.next();
                                temp.put(subKey, sub.optInt(subKey));
                            }
                        }
                        productMap.put(key, temp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (productMap != null) {
                map.put(Strings.get("", ""), productMap);
                // 统计总数量
                Integer eventCount = 0;
                for (Map.Entry<String, Map<String, Integer>> itemMap : productMap.entrySet()) {
                    for (Map.Entry<String, Integer> item : itemMap.getValue().entrySet()) {
                        eventCount += item.getValue();
                    }
                }
                map.put(Strings.get("", ""), eventCount);
            }
            // Same parsing and totalling as above, applied to the second preference string and
            // written under its own pair of keys.
            Map<String, Map<String, Integer>> eventMap = null;
            String eventStatJson = PrefsStore.store.prefs.getString(Strings.get("", ""), null);
            if (!TextUtils.isEmpty(eventStatJson)) {
                try {
                    JSONObject eventJson = new JSONObject(eventStatJson);
                    eventMap = new HashMap<>();
                    for (Iterator<String> it = eventJson.keys(); it.hasNext(); ) {
                        String key = it.next();
                        Map<String, Integer> temp = new HashMap<>();
                        JSONObject sub = eventJson.optJSONObject(key);
                        if (sub != null) {
                            Iterator<String> subIt = sub.keys();
                            while (subIt.hasNext()) {
                                String subKey = subIt.next();
                                temp.put(subKey, sub.optInt(subKey));
                            }
                        }
                        eventMap.put(key, temp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (eventMap != null) {
                map.put(Strings.get("", ""), eventMap);
                // 统计总数量
                Integer eventCount = 0;
                for (Map.Entry<String, Map<String, Integer>> itemMap : eventMap.entrySet()) {
                    for (Map.Entry<String, Integer> item : itemMap.getValue().entrySet()) {
                        eventCount += item.getValue();
                    }
                }
                map.put(Strings.get("", ""), eventCount);
            }

            mapList.add(map);
            idList.add(record.id);
        }
        // JSONArray converts each record map, including the nested params and statistics maps,
        // into JSON objects.
        JsonRequest request = new JsonRequest(url, new JSONArray(mapList), new JsonRequest.Callback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // Cleared so that the retry isn't blocked by the 15-second check. retryTask goes
                // through scheduleUpload, so the batch is re-read about 31 seconds later, and only
                // if the manager is still started.
                lastUploadTime = 0;
                if (EventManager.config.isDebug()) {
                    Log.i(Strings.get("", ""), Strings.get("", ""));
                }
                getHandler().postDelayed(retryTask, 1000 * 30);
            }

            @Override
            public void onSuccess(JSONObject resp) {
                // 从数据库删除数据
                EventDatabase db = EventDatabase.getInstance(EventManager.appContext);
                // Locks the same database instance that saveEvent locks, so these deletes and an
                // insert never interleave.
                synchronized (db) {
                    SQLiteDatabase database = db.getDatabase();
                    if (database != null) {
                        try {
                            // All deletes commit together. If any delete throws,
                            // setTransactionSuccessful is skipped and endTransaction rolls them
                            // all back, so those rows are sent again with the next batch.
                            database.beginTransaction();
                            for (Long id : idList) {
                                database.delete(
                                        Strings.get("", ""), Strings.get("", ""),
                                        new String[] {String.valueOf(id)}
                                );
                            }
                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                database.endTransaction();
                                db.release();
                            } catch (Exception ignore) {
                                // Ignore
                            }
                        }
                    }
                }
                // Scheduling again drains the table one batch at a time, until upload finds no
                // rows and stops.
                lastUploadTime = 0;
                if (EventManager.config.isDebug()) {
                    Log.i(Strings.get("", ""), Strings.get("", ""));
                }

                scheduleUpload();
            }
        });
        request.mainHandler = getHandler();
        // Set just before sending so that an upload run starting while this request is pending
        // returns early.
        lastUploadTime = System.currentTimeMillis();
        request.sendPostAsync();
    }

    /**
     * A separate Runnable from uploadTask, so the removeCallbacks(uploadTask) call in
     * scheduleUpload does not cancel a pending retry.
     */
    public static final Runnable retryTask = EventUploader::scheduleUpload;

    public static void scheduleUpload() {
        // Debounces uploads: each call removes any queued upload and posts a new one. Several
        // calls within a second therefore produce one run, one second after the last call. Nothing
        // is queued unless the manager has started.
        if (EventManager.started) {
            getHandler().removeCallbacks(uploadTask);
            getHandler().postDelayed(uploadTask, 1000);
        }
    }

    // 保存事件在本地数据库
    public static void saveEvent(String eventName, long eventTime, Map paramsMap) {
        // Called on the handler thread via logEvent.
        EventDatabase db = EventDatabase.getInstance(EventManager.appContext);
        synchronized (db) {
            SQLiteDatabase database = db.getDatabase();
            // Without a database the event is posted immediately, with no callback, and is not
            // stored.
            if (database == null) {
                sendEvent(eventName, paramsMap, null);
                return;
            }
            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(Strings.get("", ""), eventName);
                values.put(Strings.get("", ""), eventTime);
                if (paramsMap == null) {
                    // A non-null map is changed in place: the device key is added to the caller's
                    // own map.
                    paramsMap = new HashMap<>();
                }
                paramsMap.put(Strings.get("", ""), db.getDeviceKey());
                // The device key is added before serializing, so every stored params string
                // carries it.
                String paramsJson = new JSONObject(paramsMap).toString();
                values.put(Strings.get("", ""), paramsJson);
                database.insert(Strings.get("", ""), null, values);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                // The transaction was not marked successful, so nothing is committed. The event
                // goes out directly, with any device key that was already added.
                sendEvent(eventName, paramsMap, null);
            } finally {
                try {
                    // Runs on both the success and failure paths so that the transaction opened
                    // above is always closed before release.
                    database.endTransaction();
                    db.release();
                } catch (Exception ignore) {
                    // Ignore
                }
            }
        }
    }

    // 发送单个事件数据
    public static void sendEvent(@NonNull String eventName, @Nullable Map<String, Object> paramsMap, @Nullable Consumer<Boolean> callback) {
        // Sends one event immediately, with no storage and no retry. The timestamp is the current
        // time, because no event time is passed in.
        Context context = EventManager.appContext;
        DeviceIdentity config = EventManager.config;
        String baseUrl = config != null ? config.getBaseUrl() : "";
        String url = RequestSigner.sign(context, (TextUtils.isEmpty(baseUrl) ? Strings.get("", "") : baseUrl) + Strings.get("", ""));
        if (EventManager.config.isDebug()) {
            String s = Strings.get("", "") + url;
            Log.i(Strings.get("", ""), s);
        }
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put(Strings.get("", ""), eventName);
        map.put(Strings.get("", ""), System.currentTimeMillis());
        if (paramsMap != null) {
            map.put(Strings.get("", ""), paramsMap);
        }
        mapList.add(map);
        if (EventManager.config.isDebug()) {
            String s = Strings.get("", "") + mapList;
            Log.i(Strings.get("", ""), s);
        }
        // The callback, when given, gets true on success and false on failure. Errors are
        // otherwise only logged in debug mode.
        new JsonRequest(url, new JSONArray(mapList), new JsonRequest.Callback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (EventManager.config.isDebug()) {
                    String s = Strings.get("", "") + errorCode + Strings.get("", "")
                            + msg;
                    Log.i(Strings.get("", ""), s);
                }
                if (callback != null) {
                    callback.accept(false);
                }
            }

            @Override
            public void onSuccess(JSONObject resp) {
                if (EventManager.config.isDebug()) {
                    String s = Strings.get("", "") + resp;
                    Log.i(Strings.get("", ""), s);
                }
                if (callback != null) {
                    callback.accept(true);
                }
            }
        }).sendPostAsync();
    }

    public static void logEvent(String eventName, long eventTime, Map<String, Object> paramsMap) {
        // Saving is handed to the background thread so the caller doesn't wait on the database.
        // The upload queued below is delayed one second on the same thread, so this save runs
        // before it.
        getHandler().post(() -> {
            saveEvent(eventName, eventTime, paramsMap);
        });
        // Same one-second debounce as scheduleUpload.
        if (EventManager.started) {
            getHandler().removeCallbacks(uploadTask);
            getHandler().postDelayed(uploadTask, 1000);
        }
    }

}

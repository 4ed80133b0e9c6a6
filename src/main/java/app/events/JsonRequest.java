/*
 * Runs one HTTP request on a shared thread pool and hands the outcome back on the main thread
 * through a Callback. The constructor chosen decides whether the body is a JSONObject or a
 * JSONArray. fetchGet sends no body, while sendPost writes whichever body is set as UTF-8 text.
 * Both treat only status 200 as success, parse the reply as a JSONObject, and route success, other
 * statuses, and I/O or JSON exceptions through dispatch. Because dispatch clears its handler after
 * the first post, each instance delivers at most one callback, so every request needs a new
 * instance.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import Keys.Strings;

public class JsonRequest {
    public final String url;
    public final JSONObject body;
    /**
     * Set only by the array constructor. The other constructor sets it to null, so at most one of
     * body and bodyArray is non-null.
     */
    public final JSONArray bodyArray;
    public final Callback callback;

    /**
     * Shared by all instances. A cached pool creates threads on demand and reuses idle ones, so
     * concurrent requests do not queue behind each other.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper no matter which thread builds the request. dispatch sets it to null
     * after its first use.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Methods run on the main thread. onFailure gets the HTTP status for a non-200 reply, or 0
     * with the exception message when connecting, reading or JSON parsing throws.
     */
    public interface Callback {
        void onSuccess(JSONObject response);
        void onFailure(int statusCode, String errorMessage);
    }

    /**
     * Passing null here leaves sendPost with no body to write.
     */
    public JsonRequest(String url, JSONObject body, Callback callback) {
        this.url = url;
        this.body = body;
        this.bodyArray = null;
        this.callback = callback;
    }

    public JsonRequest(String url, JSONArray body, Callback callback) {
        this.url = url;
        this.body = null;
        this.bodyArray = body;
        this.callback = callback;
    }

    /**
     * Returns at once; the result arrives only through the callback.
     */
    public void fetchGetAsync() {
        executor.execute(this::fetchGet);
    }

    public void sendPostAsync() {
        executor.execute(this::sendPost);
    }

    /**
     * Blocks the calling thread, so calling it directly on the main thread would do network I/O
     * there. Each 30000 ms timeout applies separately, one to connecting and one to each read.
     */
    public final void fetchGet() {
        HttpURLConnection conn = null;
        try {
            URL obj = new URL(url);
            conn = (HttpURLConnection) obj.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod(Strings.get("", ""));
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));

            for (Map.Entry<String, String> entry : new HashMap<String, String>().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();

            // Waits for the server's status line; a timeout here throws an IOException that the
            // catch handles.
            int responseCode = conn.getResponseCode();

            // Only exactly 200 counts as success. For example, a 204 goes to onGetFailure with
            // code 204.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String bodyStr = StreamUtils.readStream(conn.getInputStream());
                if (EventManager.config.isDebug())
                    Log.e(Strings.get("", ""), Strings.get("", "") + url + Strings.get("", "") + bodyStr);
                // A reply that is not a JSON object, such as a top-level array or empty text,
                // throws JSONException and ends in onGetError with code 0.
                final JSONObject jResponse = new JSONObject(bodyStr);
                dispatch(() -> onGetSuccess(jResponse));
            } else {
                if (EventManager.config.isDebug())
                    Log.e(Strings.get("", ""), Strings.get("", "") + url + Strings.get("", "") + responseCode);
                dispatch(() -> onGetFailure(responseCode));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            final Exception ex = e;
            if (EventManager.config.isDebug())
                Log.e(Strings.get("", ""), Strings.get("", "") + e.getMessage());
            dispatch(() -> onGetError(ex));
        } finally {
            // Runs on every path and releases the connection. Callbacks posted by dispatch run
            // later on the main thread, after this disconnect.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Follows the same flow as fetchGet, except that output is enabled and a body is written
     * before the status is read.
     */
    public final void sendPost() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod(Strings.get("", ""));
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            conn.setRequestProperty(Strings.get("", ""), Strings.get("", ""));
            for (Map.Entry<String, String> entry : new HashMap<String, String>().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();
            // The body is written after connect(). bodyArray is checked first, and if both fields
            // are null nothing is written.
            if (bodyArray != null) {
                OutputStream os = conn.getOutputStream();
                OutputStreamWriter osw =
                        new OutputStreamWriter(os, StandardCharsets.UTF_8);
                osw.write(bodyArray.toString());
                osw.flush();
                osw.close();
                os.close();
            } else if (body != null) {
                OutputStream os = conn.getOutputStream();
                OutputStreamWriter osw =
                        new OutputStreamWriter(os, StandardCharsets.UTF_8);
                osw.write(body.toString());
                osw.flush();
                osw.close();
                os.close();
            }
            if (EventManager.config.isDebug()){
                if (bodyArray != null)
                    Log.e(Strings.get("", ""), Strings.get("", "") + url + Strings.get("", "") + bodyArray);
                if (body != null)
                    Log.e(Strings.get("", ""), Strings.get("", "") + url + Strings.get("", "") + body);
            }


            // For a request with output, reading the status also completes sending what was
            // written above.
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String bodyStr = StreamUtils.readStream(conn.getInputStream());
                if (EventManager.config.isDebug())
                    Log.e(Strings.get("", ""), Strings.get("", "") + url + Strings.get("", "") + bodyStr);
                final JSONObject jResponse = new JSONObject(bodyStr);
                dispatch(() -> onPostSuccess(jResponse));
            } else {
                if (EventManager.config.isDebug())
                    Log.e(Strings.get("", ""), Strings.get("", "") + url + Strings.get("", "") + responseCode);
                dispatch(() -> onPostFailure(responseCode));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            final Exception ex = e;
            if (EventManager.config.isDebug())
                Log.e(Strings.get("", ""), Strings.get("", "") + url + Strings.get("", "") + e.getMessage());
            dispatch(() -> onPostError(ex));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    // --- callback helpers ---
    private void onGetSuccess(JSONObject response) {
        callback.onSuccess(response);
    }
    /**
     * A non-200 reply passes a fixed message from Strings; the response body is never read on this
     * path.
     */
    private void onGetFailure(int code) {
        callback.onFailure(code, Strings.get("", ""));
    }
    /**
     * getMessage() may return null, so the callback can receive a null message along with code 0.
     */
    private void onGetError(Exception e) {
        callback.onFailure(0, e.getMessage());
    }
    private void onPostSuccess(JSONObject response) {
        callback.onSuccess(response);
    }
    private void onPostFailure(int code) {
        callback.onFailure(code, Strings.get("", ""));
    }
    private void onPostError(Exception e) {
        callback.onFailure(0, e.getMessage());
    }

    // --- make sure callbacks run on main thread but only once ---
    public final void dispatch(Runnable r) {
        // The handler is cleared even when it is already null, so only the first call on an
        // instance posts. A second fetchGet or sendPost on the same object still does the network
        // work, but its callback is dropped.
        if (mainHandler != null) {
            mainHandler.post(r);
        }
        // after posting, drop reference so we never dispatch again
        mainHandler = null;
    }
}

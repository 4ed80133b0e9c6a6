/*
 * Runs POST calls for a lifecycle owner. enqueue moves to the main thread, and start builds the
 * request, registers the call under its owner in CALLS and hands it to OkHttp. OkHttp's worker
 * thread parses the answer, and deliver posts the outcome back to the main thread. CALLS is the
 * only shared state, and every access to it is synchronized on the map, because both OkHttp
 * threads and the main thread reach it. HttpLifecycleManager is bound when an owner's first call
 * is registered.
 */
package network;

import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwner;

import com.frame.coin.bean.HttpData;
import com.frame.coin.net.lifecycle.HttpLifecycleManager;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.media.MainHandler;
import app.sdk.AnalyticsManager;
import callback.HttpCallback;
import calls.PostCall;
import json.GsonHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP engine: sends a call over the app's OkHttp client, reads the {code, msg, data} answer and delivers
 * onStart, then onSuccess (code 0) or onFailure, then onEnd on the main thread. An owner's calls are
 * cancelled when it is destroyed; a destroyed owner gets no answer.
 */
public final class HttpClient {
    /**
     * Open calls per owner. An entry is created with an owner's first call, and cancel removes the
     * whole entry. deliver removes single calls but leaves an empty set in place, so bind runs
     * only once while that entry exists.
     */
    private static final Map<LifecycleOwner, Set<Call>> CALLS = new HashMap<>();

    private HttpClient() {
    }

    public static PostCall<Object> with(LifecycleOwner owner) {
        return new PostCall<>(owner);
    }

    /**
     * The set is taken out under the lock, but the calls are cancelled outside it. A later deliver
     * for these calls finds isCanceled true and stays silent.
     */
    public static void cancel(LifecycleOwner owner) {
        Set<Call> calls;
        synchronized (CALLS) {
            calls = CALLS.remove(owner);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    public static void enqueue(PostCall<?> post, HttpCallback<?> callback) {
        // The unchecked cast lets every callback be driven as HttpCallback<Object>; the parsed
        // object's real type comes from post.getType() or typeOf.
        MainHandler.runOnUiThread(() -> start(post, (HttpCallback<Object>) callback));
    }

    private static void start(PostCall<?> post, HttpCallback<Object> callback) {
        LifecycleOwner owner = post.getOwner();
        // An inactive owner gets nothing, not even onStart, and no call is made.
        if (!HttpLifecycleManager.isActive(owner)) {
            return;
        }
        // Without a body, the request posts an empty JSON object.
        Request request = new Request.Builder().url(post.getRequest().getUrl())
                .post(post.getBody() != null ? post.getBody() : JsonBodyFactory.createBody("{}")).build();
        Call call = AnalyticsManager.getInstance().getHttpClient().newCall(request);
        synchronized (CALLS) {
            Set<Call> calls = CALLS.get(owner);
            if (calls == null) {
                calls = new HashSet<>();
                CALLS.put(owner, calls);
                HttpLifecycleManager.bind(owner);
            }
            calls.add(call);
        }
        // A type given on the PostCall wins. Otherwise the callback's own generic argument is
        // used; for example, an anonymous HttpCallback<HttpData<Foo>> parses into HttpData<Foo>.
        Type type = post.getType() != null ? post.getType() : typeOf(callback);
        // onStart runs on the main thread before the call is queued, and results arrive through a
        // later main-thread post, so onStart always comes first.
        callback.onStart(call, false);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(owner, c, callback, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    // The Date header resets timeOffset even on a failing status, because the
                    // status check comes after. For example, a server time of 1,000,000 ms at an
                    // elapsedRealtime of 5,000 gives 995,000.
                    Date date = r.headers().getDate("Date");
                    if (date != null) {
                        JsonBodyFactory.timeOffset = date.getTime() - SystemClock.elapsedRealtime();
                    }
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same failure path as a network error.
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code());
                    }
                    Object data = GsonHolder.getGson().fromJson(r.body().string(), type);
                    if (data == null) {
                        throw new IOException("empty answer");
                    }
                    // Only HttpData answers carry a code. Code 0 passes; any other code fails with
                    // the server's msg as the error text.
                    if (data instanceof HttpData && ((HttpData<?>) data).getCode() != 0) {
                        throw new IOException(((HttpData<?>) data).getMsg());
                    }
                    deliver(owner, c, callback, data, null);
                } catch (Exception e) {
                    deliver(owner, c, callback, null, e);
                }
            }
        });
    }

    /**
     * Runs on the main thread for both outcomes. It first drops the call from its owner's set,
     * then returns without any callback if the call was cancelled or the owner is inactive, so
     * such callers get neither a result nor onEnd.
     */
    private static void deliver(LifecycleOwner owner, Call call, HttpCallback<Object> callback, Object data, Exception error) {
        MainHandler.post(() -> {
            synchronized (CALLS) {
                Set<Call> calls = CALLS.get(owner);
                if (calls != null) {
                    calls.remove(call);
                }
            }
            if (call.isCanceled() || !HttpLifecycleManager.isActive(owner)) {
                return;
            }
            if (error == null) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(error);
            }
            callback.onEnd(call, false);
        });
    }

    /** The type argument of the callback's HttpCallback, or a plain HttpData. */
    private static Type typeOf(HttpCallback<?> callback) {
        // Walks from the callback's class up through its superclasses, but inspects only the
        // interfaces each class declares itself.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == HttpCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // A type variable or wildcard can't be parsed into, so it is skipped and the
                    // search goes on.
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
        }
        return HttpData.class;
    }
}

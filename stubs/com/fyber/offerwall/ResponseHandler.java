package com.fyber.offerwall;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the mediation SDK's handler of an event's send: tells its callbacks of a 2xx answer or a failure. */
public class ResponseHandler implements com.fyber.fairbid.http.responses.ResponseHandler<Void> {
    public final List<NetworkRequest.Callback> callbacks = new CopyOnWriteArrayList<>();

    public ResponseHandler(int eventId) {
    }

    @Override
    public void onResponse(int statusCode, Map<String, String> headers, String body) {
        boolean success = statusCode >= 200 && statusCode <= 299;
        for (NetworkRequest.Callback callback : callbacks) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    @Override
    public void onError(Exception error) {
        for (NetworkRequest.Callback callback : callbacks) {
            callback.onFailure();
        }
    }
}

package com.fyber.fairbid.http.responses;

import java.util.Map;

/** Stand-in for the mediation SDK's HTTP response handler; T is the handler's result type. */
public interface ResponseHandler<T> {
    /** The server answered, with any status. Headers hold the first value of each. */
    void onResponse(int statusCode, Map<String, String> headers, String body);

    /** No answer could be had. */
    void onError(Exception error);
}

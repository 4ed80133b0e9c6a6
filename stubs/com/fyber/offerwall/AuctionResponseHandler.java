package com.fyber.offerwall;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.http.responses.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import core.AuctionBodyParseException;
import core.AuctionRequestResponse;
import core.AuctionResponseException;

/**
 * Stand-in for the mediation SDK's handler of the exchange's answer: a 2xx answer with a JSON (or empty)
 * body completes the future; any other status, a body that is not JSON or no answer fails it.
 */
public class AuctionResponseHandler implements ResponseHandler<AuctionRequestResponse> {
    public final SettableFuture<AuctionRequestResponse> future;
    public String errorMessage;
    public int statusCode;

    public AuctionResponseHandler(SettableFuture<AuctionRequestResponse> future) {
        this.future = future;
    }

    @Override
    public void onResponse(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        if (statusCode < 200 || statusCode > 299) {
            errorMessage = "The auction request failed with status " + statusCode;
            future.setException(new IOException(errorMessage, new AuctionResponseException(statusCode, errorMessage)));
            return;
        }
        try {
            JSONObject json = body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
            future.set(new AuctionRequestResponse(statusCode, json, headers));
        } catch (JSONException e) {
            errorMessage = e.getMessage();
            future.setException(new IOException(errorMessage, new AuctionBodyParseException(statusCode)));
        }
    }

    @Override
    public void onError(Exception error) {
        errorMessage = error.getMessage();
        future.setException(error);
    }
}

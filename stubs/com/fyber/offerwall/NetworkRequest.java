package com.fyber.offerwall;

/** Stand-in for the mediation SDK's network request callbacks. */
public final class NetworkRequest {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}

package com.fyber.offerwall;

/** Stand-in for the mediation SDK's expiry of an exchange fill. */
public class Expiration {
    public interface Listener {
        void onExpired();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

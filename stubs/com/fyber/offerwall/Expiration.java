package com.fyber.offerwall;

/** Stand-in for the mediation SDK's expiry of an exchange fill: there is no fill here, so none expires. */
public class Expiration {
    public interface Listener {
        void onExpired();
    }

    public void setListener(Listener listener) {
    }
}

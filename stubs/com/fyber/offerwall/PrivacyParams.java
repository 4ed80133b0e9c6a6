package com.fyber.offerwall;

/** Stand-in for the mediation SDK's privacy params of an analytics event. */
public class PrivacyParams {
    public static class Factory {
        public PrivacyParams create() {
            return new PrivacyParams();
        }
    }
}

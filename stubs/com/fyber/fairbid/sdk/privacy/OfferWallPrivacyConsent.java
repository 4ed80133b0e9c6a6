package com.fyber.fairbid.sdk.privacy;

/** Stand-in for the offer wall's privacy consent and the standard it is given under. */
public class OfferWallPrivacyConsent {
    private final String privacyStandard;

    public OfferWallPrivacyConsent(String privacyStandard) {
        this.privacyStandard = privacyStandard;
    }

    public String getPrivacyStandard$fairbid_sdk_release() {
        return privacyStandard;
    }
}

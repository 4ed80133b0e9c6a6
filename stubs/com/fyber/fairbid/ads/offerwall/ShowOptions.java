package com.fyber.fairbid.ads.offerwall;

import java.util.Map;

/** Stand-in for the offer wall's show options. */
public class ShowOptions {
    private final boolean closeOnRedirect;
    private final Map<String, String> customParams;

    public ShowOptions(boolean closeOnRedirect, Map<String, String> customParams) {
        this.closeOnRedirect = closeOnRedirect;
        this.customParams = customParams;
    }

    public boolean getCloseOnRedirect$fairbid_sdk_release() {
        return closeOnRedirect;
    }

    public Map<String, String> getCustomParams$fairbid_sdk_release() {
        return customParams;
    }
}

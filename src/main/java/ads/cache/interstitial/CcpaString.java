package ads.cache.interstitial;

import com.fyber.offerwall.AdPrivacyString;

import core.Pairs;

import util.JsonWrapper;

public final class CcpaString extends AdPrivacyString {
    /**
     * Wraps the given string as JSON under the key "ccpa_string".
     */
    public CcpaString(String str) {
        super(JsonWrapper.wrap(Pairs.of("ccpa_string", str)));
    }
}

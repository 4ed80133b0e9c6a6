/*
 * A privacy string holding a single map entry that stores the given value under the key
 * "ccpa_string".
 */
package ads.cache.interstitial;

import com.fyber.offerwall.AdPrivacyString;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class CcpaString extends AdPrivacyString {
    public CcpaString(String str) {
        super(MapsKt.mapOf(TuplesKt.to("ccpa_string", str)));
    }
}

/*
 * Builds a fresh AdDisplay from the default builder and checks that it is not null, using the
 * caller's text as the failure message.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

import kotlin.jvm.internal.Intrinsics;

public final class AdDisplayFactory {

    public static AdDisplay create(String checkMessage) {
        AdDisplay build = AdDisplay.newBuilder().build();
        Intrinsics.checkNotNullExpressionValue(build, checkMessage);
        return build;
    }
}

/*
 * A one-argument Kotlin function that prefixes a log message with the ad type and name of the
 * wrapped auction request's placement. For example, type INTERSTITIAL, name "main" and message
 * "loaded" give "INTERSTITIAL - main - loaded".
 */
package ads.cache.interstitial;

import com.fyber.offerwall.AuctionRequest;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AdUnitMessageFormatter extends Lambda implements Function1 {
    public final AuctionRequest adUnit;

    public AdUnitMessageFormatter(AuctionRequest auctionRequest) {
        super(1);
        this.adUnit = auctionRequest;
    }

    @Override
    public final Object invoke(Object o) {
        String message = (String) o;
        Intrinsics.checkNotNullParameter(message, "message");
        return this.adUnit.placement.getAdType() + " - " + this.adUnit.placement.getName() + " - " + message;
    }
}

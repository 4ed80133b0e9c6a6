/*
 * Wraps a placement in a one-argument Kotlin function that prefixes any non-null message string
 * with that placement's ad type and name.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.sdk.placements.Placement;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AdLabelFormatter extends Lambda implements Function1 {
    public final Placement adNetwork;

    public AdLabelFormatter(Placement placement) {
        super(1);
        this.adNetwork = placement;
    }

    @Override
    public final Object invoke(Object arg) {
        String message = (String) arg;
        Intrinsics.checkNotNullParameter(message, "message");
        // The three parts are joined with " - ", so the message comes last, after the ad type and
        // then the name.
        return adNetwork.getAdType() + " - " + adNetwork.getName() + " - " + message;
    }
}

/*
 * Verve ad request for a single zone that passes the SDK wrapper, context and zone id to the base
 * request, with null as the fourth argument.
 */
package ads.cache.interstitial;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class VerveZoneAdRequest extends BaseVerveRequest {
    public VerveZoneAdRequest(VerveSdkApiWrapper verveSdkApi, Context context, String mainZone) {
        super(verveSdkApi, context, mainZone, null);
        // These null checks run after the super call, so the base constructor receives the
        // arguments before they are checked.
        Intrinsics.checkNotNullParameter(verveSdkApi, "verveSDKAPIWrapper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mainZone, "zoneId");
    }
}

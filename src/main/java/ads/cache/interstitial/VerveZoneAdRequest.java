package ads.cache.interstitial;

import android.content.Context;

import runtime.NullChecks;

public final class VerveZoneAdRequest extends BaseVerveRequest {
    public VerveZoneAdRequest(StringUtils3 verveSdkApi, Context context, String mainZone) {
        super(verveSdkApi, context, mainZone, null);
        // These checks run after the base constructor, which Java requires to be called first.
        NullChecks.checkNotNullParameter(verveSdkApi, "verveSDKAPIWrapper");
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(mainZone, "zoneId");
    }
}

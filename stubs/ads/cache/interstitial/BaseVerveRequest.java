package ads.cache.interstitial;

import android.content.Context;

/** Stand-in for the mediation SDK's Verve ad request base: the zone to request. */
public class BaseVerveRequest {
    public final StringUtils3 verveSdkApi;
    public final Context context;
    public final String zoneId;
    public final Object extras;

    public BaseVerveRequest(StringUtils3 verveSdkApi, Context context, String zoneId, Object extras) {
        this.verveSdkApi = verveSdkApi;
        this.context = context;
        this.zoneId = zoneId;
        this.extras = extras;
    }
}

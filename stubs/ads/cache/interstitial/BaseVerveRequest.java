package ads.cache.interstitial;

import android.content.Context;

/** Stand-in for the mediation SDK's Verve ad request base; there is no Verve demand here. */
public class BaseVerveRequest {
    public BaseVerveRequest(VerveSdkApiWrapper verveSdkApi, Context context, String zoneId, Object extras) {
    }
}

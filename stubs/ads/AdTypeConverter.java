package ads;

import com.fyber.fairbid.internal.Constants;

/** Stand-in for the mediation SDK's ad-type codes of analytics events. */
public final class AdTypeConverter {
    public static int convert(Constants.AdType adType) {
        return adType.ordinal();
    }
}

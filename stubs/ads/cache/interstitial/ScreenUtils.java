package ads.cache.interstitial;

import android.content.Context;

/** Stand-in for the mediation SDK's screen helper. */
public class ScreenUtils {
    public final Context context;

    public ScreenUtils(Context context) {
        this.context = context;
    }

    /** A screen at least 600dp wide on its short side. */
    public boolean isTablet() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}

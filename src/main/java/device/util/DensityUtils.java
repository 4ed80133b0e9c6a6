/*
 * Converts density-independent pixels to physical pixels using the display density of the context
 * held by AdSdk.
 */
package device.util;

import android.content.Context;

import ad.core.AdSdk;

public class DensityUtils {



    public static int dpToPx(float dp) {
        Context context = AdSdk.getContext();
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

}

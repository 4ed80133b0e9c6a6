/*
 * Declares provider operations keyed by a display id: getting a holder, loading with AdLoadParams,
 * showing a cached ad into a parent, and key checks.
 */
package ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface AdProvider {

    AdAdapterHolder getAd(Context context, String displayId);

    void loadAd(Context context, AdLoadParams config, ErrorCallback callback);

    void showCachedAd(Activity activity, ViewGroup parent, String displayId, AdLoadCallback callback);

    boolean isKeyEnabled(String displayId);

    void markAdLoaded(String displayId);
}

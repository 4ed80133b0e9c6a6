/*
 * Defines what an ad adapter must do: create a loader holder, load with parameters and report to
 * an error callback, report readiness, show into a container view, and release or destroy itself.
 */
package ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface AdAdapter {
    AdAdapterHolder createLoader(Context context);

    void destroy();

    boolean isReady();

    void load(Context context, AdLoadParams adLoadParams, ErrorCallback errorCallback);

    void release();

    <T extends ViewGroup> boolean show(Activity activity, T t, String str, AdLoadCallback adLoadCallback);
}

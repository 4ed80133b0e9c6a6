package ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface AdProvider {

    AdAdapterHolder load(Context context, String displayId);

    void preload(Context context, AdConfig2 config, ErrorCallback callback);

    void show(Activity activity, ViewGroup parent, String displayId, AdLoadCallback callback);

    boolean isReady(String displayId);

    void destroy(String displayId);
}

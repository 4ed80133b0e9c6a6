package ads.cache.interstitial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the mediation SDK's connection type: the active network's type name, or "unknown". */
public final class NetworkUtils {
    public static String connectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.getTypeName() != null ? info.getTypeName().toLowerCase() : "unknown";
    }
}

// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (Firebase is not served here): the link that opened the app.
package deeplink;

import android.net.Uri;

public class DeepLinkData {
    private final Uri uri;

    public DeepLinkData(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}

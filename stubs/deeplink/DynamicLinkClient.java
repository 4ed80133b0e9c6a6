// Stand-in for Firebase Dynamic Links (not served here): the dynamic link of an intent is its data URI, found at once.
package deeplink;

import android.app.Activity;
import android.content.Intent;

import java.util.function.Consumer;

public class DynamicLinkClient {
    private static final DynamicLinkClient INSTANCE = new DynamicLinkClient();

    public static DynamicLinkClient getInstance() {
        return INSTANCE;
    }

    public LinkTask getDynamicLink(Intent intent) {
        return new LinkTask(new DeepLinkData(intent == null ? null : intent.getData()));
    }

    /** The finished look-up: success listeners get the link; failure listeners are never called. */
    public static class LinkTask {
        private final DeepLinkData data;

        LinkTask(DeepLinkData data) {
            this.data = data;
        }

        public LinkTask addOnSuccessListener(Activity activity, Consumer<DeepLinkData> listener) {
            // Called at once here; a Firebase Task completes later and delivers to listeners on
            // the main thread.
            listener.accept(data);
            return this;
        }

        public LinkTask addOnFailureListener(Activity activity, Consumer<Exception> listener) {
            return this;
        }
    }
}

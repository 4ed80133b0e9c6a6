/*
 * Loads a URL into an ImageView with Glide, through a lazily created singleton. Activity contexts
 * are checked first so no load starts for a finishing or destroyed activity.
 */
package device.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    /**
     * The nested holder class defers creating the instance until getInstance first touches it, and
     * class initialization makes that creation happen only once.
     */
    public static class Holder {
        public static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    public void loadImage(@Nullable Activity activity, String url, ImageView target) {
        if (activity == null)
            return;
        if (!activity.isFinishing()) {
            // The destroyed check runs only when SDK_INT is above 17. Below that, only the
            // finishing check applies.
            if (Build.VERSION.SDK_INT > 17 && activity.isDestroyed()) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .into(target);
        }
    }

    public void loadImageFromContext(@Nullable Context context, String url, ImageView target) {
        if (context == null)
            return;
        // Activities go through loadImage so its lifecycle checks apply. Other contexts are passed
        // straight to Glide.
        if (context instanceof Activity) {
            loadImage((Activity) context, url, target);
        } else {
            Glide.with(context)
                    .load(url)
                    .into(target);
        }
    }
}

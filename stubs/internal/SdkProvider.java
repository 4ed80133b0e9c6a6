// Stand-in for the ad aggregator behind ad.core.AdSdk (an ad service; not rebuilt). A load fills unless a test sets
// fill to false; a fill registers the ad with the app's hook (AdLoader) and calls back onLoaded, the SDK's load-success
// callback; a show reports through the SDK's reporting mediator (revenue, reward), then the close (onPlayEnd).
package internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.ad.bean.AdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ad.core.AdAdapterHolder;
import ad.core.AdLoadParams;
import ad.core.AdInstance;
import ad.core.AdLoadCallback;
import ad.core.AdProvider;
import ad.core.ErrorCallback;
import ad.mediation.Mediators;
import app.ads.hook.AdLoader;

public class SdkProvider implements AdProvider {
    public static volatile boolean fill = true;
    public static volatile double revenue = 0.01;

    private final Map<String, AdAdapterHolder> ready = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public synchronized AdAdapterHolder getAd(Context context, String displayId) {
        return ready.get(displayId);
    }

    @Override
    public void loadAd(Context context, AdLoadParams config, ErrorCallback callback) {
        String id = config.unitId;
        handler.post(() -> {
            if (!fill) {
                callback.onError(id);
                return;
            }
            synchronized (this) {
                ready.put(id, new AdAdapterHolder(new AdInstance() {}));
            }
            AdLoader.getInstance().onAdLoaded(new AdInfo(id, "interstitial", "standin", id, revenue));
            callback.onLoaded(id);
        });
    }

    @Override
    public void showCachedAd(Activity activity, ViewGroup parent, String displayId, AdLoadCallback callback) {
        boolean shown;
        synchronized (this) {
            shown = ready.remove(displayId) != null;
        }
        Map<String, String> extra = Collections.emptyMap();
        if (!shown) {
            if (callback != null) {
                Mediators.defaultMediator.onFail(callback, displayId, false, displayId, -1, "not ready", extra);
                callback.onPlayEnd(displayId);
            }
            return;
        }
        if (parent != null) {
            TextView view = new TextView(activity);
            view.setText("Ad " + displayId);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            parent.removeAllViews();
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (callback != null) {
            Mediators.defaultMediator.onReward(callback, displayId, displayId, displayId, null, extra);
            Mediators.defaultMediator.onShow(callback, displayId, displayId, displayId, extra);
            callback.onPlayEnd(displayId);
        }
    }

    @Override
    public synchronized boolean isKeyEnabled(String displayId) {
        return ready.containsKey(displayId);
    }

    @Override
    public synchronized void markAdLoaded(String displayId) {
        ready.remove(displayId);
    }
}

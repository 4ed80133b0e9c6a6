/*
 * Callback contract for a cached ad built on the AdMob SDK: load, ready, show, reward and close
 * events, with load results typed by T.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.google.android.gms.ads.AdError;

public abstract class AdMobCachedAd<T> implements CachedAd {
    public abstract void onClosed();

    public abstract void onLoaded(T data);

    public abstract void onLoadFailed(AdError error);

    public abstract void onReady();

    public abstract void onRewarded();

    public abstract void onShowFailed(AdError error);

    public abstract void onShown();
}

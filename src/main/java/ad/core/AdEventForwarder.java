/*
 * Adapts placement-based ad events to the core listener. Each callback splits the AdPlacement into
 * its scene id, ad type and platform name. It passes those, plus any code, message or reward
 * values, to the method of the same name on delegate. The delegate is the only state kept.
 */
package ad.core;

import ad.config.AdConfig;

public final class AdEventForwarder implements ad.listener.AdEventListener {
    public final ad.core.AdEventListener delegate;

    public AdEventForwarder(ad.core.AdEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Every method here needs widget and widget.platform to be non-null, or a NullPointerException
     * is thrown before the delegate is reached.
     */
    @Override
    public void onAdRequest(AdConfig.AdPlacement widget) {
        delegate.onAdRequest(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdFill(AdConfig.AdPlacement widget) {
        delegate.onAdFill(widget.sceneId, widget.adType, widget.platform.name);

    }

    @Override
    public void onAdError(AdConfig.AdPlacement widget, int code, String message) {
        delegate.onAdError(widget.sceneId, widget.adType, widget.platform.name, code, message);
    }

    @Override
    public void onAdImpression(AdConfig.AdPlacement widget) {
        delegate.onAdImpression(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdClick(AdConfig.AdPlacement widget) {
        delegate.onAdClick(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdDismiss(AdConfig.AdPlacement widget) {
        delegate.onAdDismiss(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdTimeout(AdConfig.AdPlacement widget, int code, String message) {
        delegate.onAdTimeout(widget.sceneId, widget.adType, widget.platform.name, code, message);
    }

    /**
     * withView and viewCount are passed through unchanged.
     */
    @Override
    public void onAdReward(AdConfig.AdPlacement widget, boolean withView, int viewCount) {
        delegate.onAdReward(widget.sceneId, widget.adType, widget.platform.name, withView, viewCount);
    }
}

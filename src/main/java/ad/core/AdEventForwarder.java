package ad.core;

import ad.config.AdConfig;

public final class AdEventForwarder implements ad.listener.AdEventListener {
    public final ad.core.AdEventListener delegate;

    public AdEventForwarder(ad.core.AdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdRequest(AdConfig.Placement2 widget) {
        delegate.onAdRequest(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdFill(AdConfig.Placement2 widget) {
        delegate.onAdFill(widget.sceneId, widget.adType, widget.platform.name);

    }

    @Override
    public void onAdError(AdConfig.Placement2 widget, int code, String message) {
        delegate.onAdError(widget.sceneId, widget.adType, widget.platform.name, code, message);
    }

    @Override
    public void onAdImpression(AdConfig.Placement2 widget) {
        delegate.onAdImpression(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdClick(AdConfig.Placement2 widget) {
        delegate.onAdClick(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdDismiss(AdConfig.Placement2 widget) {
        delegate.onAdDismiss(widget.sceneId, widget.adType, widget.platform.name);
    }

    @Override
    public void onAdTimeout(AdConfig.Placement2 widget, int code, String message) {
        delegate.onAdTimeout(widget.sceneId, widget.adType, widget.platform.name, code, message);
    }

    @Override
    public void onAdReward(AdConfig.Placement2 widget, boolean withView, int viewCount) {
        delegate.onAdReward(widget.sceneId, widget.adType, widget.platform.name, withView, viewCount);
    }
}

package internal;

import ad.config.AdConfig.Placement2;

/** Ad events the SDK reports for a placement. */
public interface InternalEventListener {
    void onAdRequest(Placement2 placement);

    void onAdFill(Placement2 placement);

    void onAdError(Placement2 placement, int code, String message);

    void onAdImpression(Placement2 placement);

    void onAdClick(Placement2 placement);

    void onAdDismiss(Placement2 placement);

    void onAdTimeout(Placement2 placement, int code, String message);

    void onAdReward(Placement2 placement, boolean earned, int count);
}

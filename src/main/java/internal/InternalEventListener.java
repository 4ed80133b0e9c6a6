/*
 * Callbacks for the life of an ad placement, from request through fill or error, impression,
 * click, dismiss and timeout to reward. Error and timeout carry a code and a message; reward
 * carries whether it was earned and a count.
 */
package internal;

import ad.config.AdConfig.AdPlacement;

/** Ad events the SDK reports for a placement. */
public interface InternalEventListener {
    void onAdRequest(AdPlacement placement);

    void onAdFill(AdPlacement placement);

    void onAdError(AdPlacement placement, int code, String message);

    void onAdImpression(AdPlacement placement);

    void onAdClick(AdPlacement placement);

    void onAdDismiss(AdPlacement placement);

    void onAdTimeout(AdPlacement placement, int code, String message);

    void onAdReward(AdPlacement placement, boolean earned, int count);
}

/*
 * Receives ad lifecycle events (request, fill, impression, click, reward, dismiss, error and
 * timeout), each tagged with string identifiers and an app id. Error and timeout events also carry
 * a numeric code and a message.
 */
package ad.core;

public interface AdEventListener {
    void onAdClick(String placementId, String providerId, String appId);
    void onAdDismiss(String placementId, String providerId, String appId);
    void onAdError(String stage, String providerId, String appId, int code, String message);
    void onAdFill(String placementId, String creativeId, String appId);
    void onAdImpression(String placementId, String providerId, String appId);
    void onAdReward(String placementId, String providerId, String appId, boolean earned, int rewardType);
    void onAdRequest(String placementId, String creativeId, String appId);
    void onAdTimeout(String placementId, String providerId, String appId, int code, String message);
}

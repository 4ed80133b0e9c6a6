/*
 * Callbacks the SDK layer calls when ad, ad-request and offer-wall answers arrive. The last three
 * are default no-ops, so an implementer overrides only the ones it needs.
 */
package app.sdk.listener;

import com.frame.coin.bean.OfferWallType;

/** Receives the server's switches: ads, ad requests, the offer wall. */
public interface SdkCallback {
    void onAdLoaded();

    void onAdRequest(AdRequest request);

    void onAdResult(boolean show, boolean enable);

    void onOfferWallResult(boolean enable, OfferWallType type, String json);

    void onAdClosed();

    default void refresh(boolean force, boolean silent) {}

    default void refreshCharge(boolean force, boolean silent) {}

    default void onCountryLoaded() {}
}

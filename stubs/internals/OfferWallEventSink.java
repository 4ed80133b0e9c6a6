package internals;

import com.fyber.fairbid.ads.offerwall.OfferWallError;
import com.fyber.fairbid.ads.offerwall.ShowOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse;
import com.fyber.fairbid.sdk.privacy.OfferWallPrivacyConsent;

/** Stand-in for the offer wall's event sink: what the offer wall tells of its shows and currency requests. */
public interface OfferWallEventSink {
    void onShowOfferWall(ShowOptions showOptions, String placementId);

    void onVirtualCurrencyRequest(VirtualCurrencyRequestOptions options);

    void onPrivacyConsentSet(OfferWallPrivacyConsent consent);

    void onShowOfferWallFailure(long startTime, ShowOptions showOptions, String placementId, String requestId, OfferWallError error);

    void onVirtualCurrencyRequestSuccess(long startTime, VirtualCurrencySuccessfulResponse response);

    void onVirtualCurrencyRequestFailure(long startTime, VirtualCurrencyErrorResponse response);

    void onShowOfferWallSuccess(long startTime, ShowOptions showOptions, String placementId, String requestId);

    void onOfferWallClose(long startTime, ShowOptions showOptions, String placementId, String requestId);

    void onSdkStart();
}

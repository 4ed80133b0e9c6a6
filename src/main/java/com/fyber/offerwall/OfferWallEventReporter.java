/*
 * Turns offer wall callbacks into analytics events and hands each one to a request queue. Every
 * handler except onSdkStart asks the event factory for an event of a fixed type and fills its
 * params map with values from the options, response or error it receives. The show handlers also
 * attach an EventContext with request and placement ids. Each finished event is then passed, with
 * the blocking sender, to RequestHelper.configure. The success, failure and close handlers also
 * record latency as the time elapsed since a caller-supplied start timestamp. onSdkStart builds no
 * event and calls the start reporter instead.
 */
package com.fyber.offerwall;

import com.fyber.fairbid.ads.offerwall.OfferWallError;
import com.fyber.fairbid.ads.offerwall.ShowOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.sdk.privacy.OfferWallPrivacyConsent;

import java.util.Map;

import internals.EventContext;
import internals.OfferWallEventSink;
import ads.cache.interstitial.RequestHelper;
import kotlin.jvm.internal.Intrinsics;
import ads.cache.interstitial.RequestQueue;

/**
 * Offer wall code calls these OfferWallEventSink methods as things happen. The class keeps no
 * per-call state, and its fields are set only in the constructor.
 */
public final class OfferWallEventReporter implements OfferWallEventSink {
    /**
     * Called by onSdkStart; this class builds no event for SDK start.
     */
    public final SdkStartReporter sdkStartReporter;
    /**
     * Source of every AnalyticsEvent below; each handler creates a fresh event rather than reusing
     * one.
     */
    public final AnalyticsEvent.EventFactory eventFactory;
    /**
     * Receives every finished event through RequestHelper.configure.
     */
    public final RequestQueue blockingEventSender;
    public final Utils.ClockHelper clockHelper;

    /**
     * All four collaborators must be non-null, or Intrinsics.checkNotNull throws during
     * construction, so the handlers never test them.
     */
    public OfferWallEventReporter(SdkStartReporter sdkStartReporter, AnalyticsEvent.EventFactory eventFactory, RequestQueue blockingEventSender, Utils.ClockHelper clockHelper) {
        Intrinsics.checkNotNull(sdkStartReporter, "sdkStartReporter");
        Intrinsics.checkNotNull(eventFactory, "eventFactory");
        Intrinsics.checkNotNull(blockingEventSender, "blockingEventSender");
        Intrinsics.checkNotNull(clockHelper, "clockHelper");
        this.sdkStartReporter = sdkStartReporter;
        this.eventFactory = eventFactory;
        this.blockingEventSender = blockingEventSender;
        this.clockHelper = clockHelper;
    }

    @Override
    public void onShowOfferWall(ShowOptions showOptions, String placementId) {
        Intrinsics.checkNotNull(showOptions, "showOptions");
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_SHOW);
        Intrinsics.checkNotNull("close_on_redirect", "key");
        event.params.put("close_on_redirect", showOptions.getCloseOnRedirect$fairbid_sdk_release());
        Map<String, String> customParams = showOptions.getCustomParams$fairbid_sdk_release();
        // Only whether custom parameters were given is reported, not their values
        Intrinsics.checkNotNull("custom_parameters", "key");
        // The value is true only for a non-empty map: null or an empty map gives false, and a map
        // with one entry gives true.
        event.params.put("custom_parameters", Boolean.valueOf(!(customParams == null || customParams.isEmpty())));
        // No request id is attached at this point, only the placement id, which is not
        // null-checked and may itself be null.
        event.context = new EventContext(null, placementId);
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onVirtualCurrencyRequest(VirtualCurrencyRequestOptions virtualCurrencyRequestOptions) {
        Intrinsics.checkNotNull(virtualCurrencyRequestOptions, "vcsRequestParams");
        // Unlike the show events, virtual currency events get no EventContext, so they carry no
        // placement or request id.
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_VCS_REQUEST);
        Intrinsics.checkNotNull("currency_id", "key");
        event.params.put("currency_id", virtualCurrencyRequestOptions.getCurrencyId$fairbid_sdk_release());
        Intrinsics.checkNotNull("toast_on_reward", "key");
        event.params.put("toast_on_reward", virtualCurrencyRequestOptions.getToastOnReward$fairbid_sdk_release());
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onPrivacyConsentSet(OfferWallPrivacyConsent offerWallPrivacyConsent) {
        Intrinsics.checkNotNull(offerWallPrivacyConsent, "privacyConsent");
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_PRIVACY_CONSENT);
        Intrinsics.checkNotNull("privacy_standard", "key");
        // Only the consent's privacy standard is recorded.
        event.params.put("privacy_standard", offerWallPrivacyConsent.getPrivacyStandard$fairbid_sdk_release());
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onShowOfferWallFailure(long startTime, ShowOptions showOptions, String placementId, String requestId, OfferWallError offerWallError) {
        Intrinsics.checkNotNull(showOptions, "showOptions");
        Intrinsics.checkNotNull(requestId, "requestId");
        Intrinsics.checkNotNull(offerWallError, "error");
        // Latency is in wall-clock milliseconds since startTime, so callers must pass a
        // System.currentTimeMillis() value. A start of 1000 read when the clock shows 1250 gives a
        // latency of 250; a start taken from another clock gives a meaningless or negative number.
        long latency = System.currentTimeMillis() - startTime;
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_SHOW_FAILURE);
        Intrinsics.checkNotNull("latency", "key");
        event.params.put("latency", Long.valueOf(latency));
        // Here the context carries the request id, which is checked non-null, tying the failure to
        // a specific show request.
        event.context = new EventContext(requestId, placementId);
        Intrinsics.checkNotNull("ofw_error", "key");
        // The OfferWallError object itself is stored, not a message string.
        event.params.put("ofw_error", offerWallError);
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onVirtualCurrencyRequestSuccess(long startTime, VirtualCurrencySuccessfulResponse virtualCurrencySuccessfulResponse) {
        Intrinsics.checkNotNull(virtualCurrencySuccessfulResponse, "response");
        long latency = System.currentTimeMillis() - startTime;
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_VCS_REQUEST_SUCCESSFUL);
        Intrinsics.checkNotNull("currency_id", "key");
        event.params.put("currency_id", virtualCurrencySuccessfulResponse.getCurrencyId());
        Intrinsics.checkNotNull("transaction_id", "key");
        // Keys differ from getter names: transaction_id comes from getLatestTransactionId and
        // amount from getDeltaOfCoins.
        event.params.put("transaction_id", virtualCurrencySuccessfulResponse.getLatestTransactionId());
        Intrinsics.checkNotNull("amount", "key");
        event.params.put("amount", virtualCurrencySuccessfulResponse.getDeltaOfCoins());
        Intrinsics.checkNotNull("latency", "key");
        event.params.put("latency", Long.valueOf(latency));
        Intrinsics.checkNotNull("is_default", "key");
        event.params.put("is_default", virtualCurrencySuccessfulResponse.isDefault());
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onVirtualCurrencyRequestFailure(long startTime, VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
        Intrinsics.checkNotNull(virtualCurrencyErrorResponse, "error");
        // Same latency rule as the show failure path: startTime must come from the same
        // millisecond clock.
        long latency = System.currentTimeMillis() - startTime;
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_VCS_REQUEST_FAILURE);
        Intrinsics.checkNotNull("currency_id", "key");
        event.params.put("currency_id", virtualCurrencyErrorResponse.getCurrencyId());
        Intrinsics.checkNotNull("error_message", "key");
        // error_message holds the server's message text, while ofw_error below holds the error
        // value from the same response.
        event.params.put("error_message", virtualCurrencyErrorResponse.getServerErrorMessage());
        Intrinsics.checkNotNull("latency", "key");
        event.params.put("latency", Long.valueOf(latency));
        Intrinsics.checkNotNull("ofw_error", "key");
        event.params.put("ofw_error", virtualCurrencyErrorResponse.getError());
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onShowOfferWallSuccess(long startTime, ShowOptions showOptions, String placementId, String requestId) {
        Intrinsics.checkNotNull(showOptions, "showOptions");
        Intrinsics.checkNotNull(requestId, "requestId");
        // The latency and context here match the failure path, minus the error entry.
        long latency = System.currentTimeMillis() - startTime;
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_SHOW_SUCCESS);
        Intrinsics.checkNotNull("latency", "key");
        event.params.put("latency", Long.valueOf(latency));
        event.context = new EventContext(requestId, placementId);
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onOfferWallClose(long startTime, ShowOptions showOptions, String placementId, String requestId) {
        Intrinsics.checkNotNull(showOptions, "showOptions");
        Intrinsics.checkNotNull(requestId, "requestId");
        long latency = System.currentTimeMillis() - startTime;
        // Close has the same params and context as show success; the two differ only in event
        // type.
        AnalyticsEvent event = this.eventFactory.create(AnalyticsEventType.OFFER_WALL_CLOSE);
        Intrinsics.checkNotNull("latency", "key");
        event.params.put("latency", Long.valueOf(latency));
        event.context = new EventContext(requestId, placementId);
        RequestHelper.configure(this.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onSdkStart() {
        // Nothing is added to the queue here; reporting SDK start is left entirely to the start
        // reporter.
        this.sdkStartReporter.report();
    }
}

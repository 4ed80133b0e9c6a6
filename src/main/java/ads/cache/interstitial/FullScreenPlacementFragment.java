/*
 * Runs a test-suite screen for one interstitial or rewarded placement. A request button starts a
 * mediation request and a show button displays the loaded ad, and each click also builds an
 * analytics event carrying the ad type code and placement id. The two buttons and the spinner move
 * through idle, requesting, ready and unavailable states, and callbacks from the listeners that
 * registerListeners installs on the SdkServices instance drive those changes. Only INTERSTITIAL
 * and REWARDED are handled; any other ad type makes the click handlers and getImpressionData throw
 * RuntimeException.
 */
package ads.cache.interstitial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.offerwall.PlacementDetailsFragment;
import com.fyber.offerwall.AnalyticsEvent;
import com.fyber.offerwall.AnalyticsEventType;
import com.fyber.offerwall.MediationEventReporter;
import com.fyber.fairbid.internal.SdkServices;
import ads.AdTypeConverter;
import ads.RequestData;

public final class FullScreenPlacementFragment extends PlacementDetailsFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Null until onViewCreated assigns it; the click handlers and state methods use it without a
     * null check.
     */
    public View requestPlacementButton;

    public View showPlacementButton;

    public View progressSpinnerPlacementRequest;

    /**
     * Puts the screen into a busy look (spinner on, request button off) before the type check,
     * then starts a request flagged as a test-suite request and tied to the ad unit chosen on this
     * screen. For example, a REWARDED placement with id 5 yields MediationRequest(REWARDED, 5) and
     * a RequestData holding AdTypeConverter's code for REWARDED and placement 5.
     */
    public static final void onRequestClicked(FullScreenPlacementFragment fragment, View it) {
        PlacementDetails placementDetails = fragment.getPlacementDetails();
        fragment.progressSpinnerPlacementRequest.setVisibility(View.VISIBLE);
        fragment.requestPlacementButton.setEnabled(false);
        fragment.requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

        // The numeric id is used for requests, while getImpressionData and the listener match on
        // the placementId field instead.
        int placementId = placementDetails.id;
        Constants.AdType adType = placementDetails.adType;
        if (adType == Constants.AdType.INTERSTITIAL || adType == Constants.AdType.REWARDED) {
            MediationRequest mediationRequest = new MediationRequest(placementDetails.adType, placementId);
            mediationRequest.setTestSuiteRequest();
            mediationRequest.setAdUnitId(fragment.getAdUnitChoice().adUnitId);
            SdkServices.INSTANCE.getMediationManager().startRequest(mediationRequest);
            MediationEventReporter eventReporter = SdkServices.components.getEventReporter();
            AnalyticsEvent analyticsEvent = eventReporter.eventFactory.create(AnalyticsEventType.TEST_SUITE_REQUEST_FROM_PLACEMENT_SCREEN);
            int adTypeCode = AdTypeConverter.convert(adType);
            RequestData eventData = new RequestData(null, null, adTypeCode, placementId, null, null);
            eventData.enabled = false;
            analyticsEvent.requestData = eventData;
            RequestHelper.configure(eventReporter.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);

        }
        else {
            throw new RuntimeException("Trying to request Placement for unsupported ad type " + placementDetails.adType + " in a FullScreenPlacementDetails view");
        }
    }

    /**
     * Unlike onRequestClicked, this leaves the buttons alone; the screen goes back to idle only
     * when the listener's onHide callback arrives for this placement.
     */
    public static final void onShowClicked(FullScreenPlacementFragment fragment, View view) {
        PlacementDetails placementDetails = fragment.getPlacementDetails();
        int placementId = placementDetails.id;
        Constants.AdType adType = placementDetails.adType;
        if (adType == Constants.AdType.INTERSTITIAL || adType == Constants.AdType.REWARDED) {
            SdkServices fairBid = SdkServices.components;
            fairBid.getAdShower().show(placementDetails.adType, placementId, null);
            MediationEventReporter eventReporter = fairBid.getEventReporter();
            AnalyticsEvent analyticsEvent = eventReporter.eventFactory.create(AnalyticsEventType.TEST_SUITE_SHOW_FROM_PLACEMENT_SCREEN);
            int adTypeCode = AdTypeConverter.convert(adType);
            RequestData eventData = new RequestData(null, null, adTypeCode, placementId, null, null);
            eventData.enabled = false;
            analyticsEvent.requestData = eventData;
            RequestHelper.configure(eventReporter.blockingEventSender, analyticsEvent, "event", analyticsEvent, false);

        }
        else {
            throw new RuntimeException("Trying to show unsupported ad type " + placementDetails.adType + " in a FullScreenPlacementDetails view");
        }
    }

    /**
     * Looks up impression data by the placement's placementId. The result can be null, and
     * PlacementAdListener.onAvailable turns a null into a NullPointerException before onAdReady is
     * reached.
     */
    public final ImpressionData getImpressionData() {
        ImpressionData impressionData = null;
        Constants.AdType adType = getPlacementDetails().adType;
        if (adType == Constants.AdType.INTERSTITIAL) {
            impressionData = Interstitial.getImpressionData(getPlacementDetails().placementId);
        }
        else {
            if (adType == Constants.AdType.REWARDED) {
                impressionData = Rewarded.getImpressionData(getPlacementDetails().placementId);
            }
            else {
                throw new RuntimeException("Trying to retrieve impression data from unsupported ad type " + getPlacementDetails().adType + " in a FullScreenPlacementDetails view");
            }
        }
        return impressionData;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because a Fragment's view is attached to the container by the
        // fragment manager; here the container only supplies layout parameters.
        return inflater.inflate(R.layout.fb_fragment_full_screen_placement_details, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before the click listeners and showIdleState below, because both
        // dereference these fields.
        requestPlacementButton = view.findViewById(R.id.request_button);
        showPlacementButton = view.findViewById(R.id.show_button);
        progressSpinnerPlacementRequest = view.findViewById(R.id.instance_status);

        // Both lambdas capture this fragment, so the static handlers always act on the fragment
        // whose view was created.
        requestPlacementButton.setOnClickListener(clicked -> onRequestClicked(this, clicked));
        showPlacementButton.setOnClickListener(clicked -> onShowClicked(this, clicked));
        showIdleState();
    }

    /**
     * Hides both the request status and the impression data, so the screen starts with neither
     * shown.
     */
    @Override
    public final void setUpViews() {
        hideRequestStatus();
        hideImpressionData();
    }

    // Registers the placement listeners
    @Override
    public final void registerListeners() {
        // Routes interstitial callbacks into this fragment through PlacementAdListener and
        // rewarded callbacks through RewardedPlacementListener.
        SdkServices.INSTANCE.interstitialListener.set(new PlacementAdListener(this));
        SdkServices.INSTANCE.rewardedListener.set(new RewardedPlacementListener(this));
    }

    // Removes the placement listeners
    @Override
    public final void removeListeners() {
        // Clearing both listeners stops later SDK callbacks from reaching this fragment and its
        // views.
        SdkServices.INSTANCE.rewardedListener.set(null);
        SdkServices.INSTANCE.interstitialListener.set(null);
    }

    /**
     * Posts the impression-data display through runOnMainThread, then changes the buttons
     * directly: show is enabled and request is disabled. The loaded ad must therefore be shown and
     * hidden, which leads to showIdleState, before another request can be made.
     */
    public final void onAdReady(final ImpressionData impressionData) {
        PlacementDetailsFragment.runOnMainThread(new ImpressionDataUpdate(this, impressionData));

        progressSpinnerPlacementRequest.setVisibility(View.GONE);
        showPlacementButton.setEnabled(true);
        showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
        requestPlacementButton.setEnabled(false);
        requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
    }

    // Idle state: ready for a new request, nothing to show
    @Override
    public final void showIdleState() {
        // The superclass state is reset before this class sets its own button and spinner states.
        super.showIdleState();
        progressSpinnerPlacementRequest.setVisibility(View.GONE);
        showPlacementButton.setEnabled(false);
        showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        requestPlacementButton.setEnabled(true);
        requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
    }

    /**
     * Both buttons are off while a request is in flight. The status view is made visible and
     * the impression data is hidden.
     */
    public final void showRequestingState() {
        // Unlike the other states, this one also changes the inherited status and impression-data
        // views, hiding any impression data from an earlier load.
        requestStatus.statusView.setVisibility(View.VISIBLE);
        impressionDataView.setVisibility(View.GONE);
        progressSpinnerPlacementRequest.setVisibility(View.VISIBLE);
        showPlacementButton.setEnabled(false);
        showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        requestPlacementButton.setEnabled(false);
        requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
    }

    /**
     * Request is enabled again so the user can retry, while show stays disabled because nothing is
     * loaded.
     */
    public final void showUnavailableState() {
        PlacementDetailsFragment.runOnMainThread(new UnavailableUpdate(this));
        progressSpinnerPlacementRequest.setVisibility(View.GONE);
        showPlacementButton.setEnabled(false);
        showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        requestPlacementButton.setEnabled(true);
        requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
    }
}

/*
 * Receives ad revenue, impression and load-lifecycle callbacks and records them as Analytics
 * events. It acts both as the mediation layer's EventReporter and as an ErrorCallback. onPlayEnd,
 * reportImpression and onError also pass this object to AdLoader.getInstance().addListener, so it
 * is handed back as a listener whenever any of these events occurs. reportShow and reportClick do
 * nothing.
 */
package app.ads.hook;

import ad.core.ErrorCallback;

import ad.mediation.EventReporter;

import Keys.Strings;

import util.Analytics;

public class AdEventReporter extends EventReporter implements ErrorCallback {
    @Override
    public void reportRevenue(String placement, String auctionInfo, String format, double revenue, String impressionData, String engine) {
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
    }

    @Override
    public void onLoaded(String unitId) {
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
    }

    @Override
    public void onPlayEnd(String adNetwork) {
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        // Passes itself to the loader's addListener after each finished playback.
        AdLoader.getInstance().addListener(this);
    }

    @Override
    public void reportImpression(String event, String params, String adUnit, double revenue, String currency, String testMode) {
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        AdLoader.getInstance().addListener(this);
    }

    @Override
    public void reportShow(String event, String params, String adUnit, String revenue, String currency) {
    }

    /**
     * Not an override; it is only reached by direct callers and logs two events.
     */
    public void reportImpression2(String adSource, String networkId, String placementId, double revenue, String currency, String campaignId) {
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
    }

    @Override
    public void reportClick(String event, String params, String adUnit, String placement) {
    }

    @Override
    public void onError(String errorMessage) {
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        // A failed load also passes this object to addListener, so the reporter is offered as a
        // listener after errors as well as after playback and impressions.
        AdLoader.getInstance().addListener(this);
    }
}

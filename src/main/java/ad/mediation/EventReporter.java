/*
 * AdLoadCallback whose lifecycle methods are final and empty, so subclasses implement only the
 * four report methods for show, impression, revenue and click. ReportingMediator checks for this
 * type and calls those methods with values taken from extraData.
 */
package ad.mediation;

import ad.core.AdLoadCallback;

public abstract class EventReporter implements AdLoadCallback {

    public abstract void reportShow(String adId, String configId, String adType,
                                    String iconUrl, String errorMsg);

    public abstract void reportImpression(String adId,
                                          String configId, String adType,
                                          double price,
                                          String currency,
                                          String iconUrl);

    public abstract void reportRevenue(String adId, String configId, String adType,
                                       double price,
                                       String currency,
                                       String iconUrl);

    public abstract void reportClick(String adId, String configId,
                                     String adType, String iconUrl);


    /**
     * These are declared final, so when DefaultMediator's hooks call them on an EventReporter
     * nothing happens, and subclasses cannot change that.
     */
    @Override
    public final void onLoadStart(String localType, String adId, String adType) {
    }

    @Override
    public final void onLoadEnd(String localType, String adId, String adType) {

    }

    @Override
    public final void onPlayStart(String localType) {

    }

    @Override
    public final void onPlayError(String localType, String adId, String errorMsg) {

    }
}

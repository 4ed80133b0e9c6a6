/*
 * Event reporter built on AdEventBase that holds one optional Callback for show, click, impression
 * and revenue events; callback is null until assigned.
 */
package ad.events;

import ad.core.AdEventBase;

/**
 * 统一的广告事件上报
 */
public class AdEventReporter extends AdEventBase {

    public Callback callback;

    public interface Callback {
        void onShow(String sceneId, String entryId);

        void onClick(String sceneId, String entryId);

        void onImpression(String sceneId, String entryId, String platform);

        void onRevenue(String sceneId, String entryId, double revenue, String areaCode);
    }
}

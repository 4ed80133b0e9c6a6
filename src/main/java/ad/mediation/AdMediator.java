/*
 * Contract for mediators that receive load, show, reward and failure events. Each event comes with
 * the AdLoadCallback to notify, identifying strings and a string map of extra data, and isReady
 * reports readiness. DefaultMediator and ReportingMediator implement it.
 */
package ad.mediation;

import java.util.Map;

import ad.mediation.MediationContext;
import ad.core.AdLoadCallback;

public interface AdMediator {

     void onLoad(AdLoadCallback callback, String localType, String adId,
                String adType, Map<String, String> extraData);

     void onShow(AdLoadCallback callback, String localType, String adId,
                String adType, Map<String, String> extraData);

     void onReward(AdLoadCallback callback, String localType, String adId,
                String adType, MediationContext mediationContext,  Map<String, String> extraData);

     void onFail(AdLoadCallback callback, String localType, boolean isLocal,
                String adId, int errorCode,
                String errorMsg, Map<String, String> extraData);

     boolean isReady();
}

/*
 * Abstract base that turns each AdMediator hook into one AdLoadCallback call and ignores the extra
 * data. onLoad maps to onLoadEnd, onShow to onPlayStart, onReward to onLoadStart, and onFail to
 * onPlayError, which gets only the message. isReady is left to subclasses, and callback must be
 * non-null.
 */
package ad.mediation;

import java.util.Map;

import ad.mediation.MediationContext;
import ad.core.AdLoadCallback;

public abstract class DefaultMediator implements AdMediator {

    @Override
    public void onLoad(AdLoadCallback callback, String localType, String adId, String adType, Map<String, String> extraData) {
        callback.onLoadEnd(localType, adId, adType);
    }

    @Override
    public void onShow(AdLoadCallback callback, String localType, String adId, String adType, Map<String, String> extraData) {
        callback.onPlayStart(localType);
    }

    @Override
    public void onReward(AdLoadCallback callback, String localType, String adId, String adType,MediationContext mediationContext,  Map<String, String> extraData) {
        callback.onLoadStart(localType, adId, adType);
    }

    @Override
    public void onFail(AdLoadCallback callback, String localType, boolean isLocal, String adId, int errorCode, String errorMsg, Map<String, String> extraData) {
        callback.onPlayError(localType, adId, errorMsg);
    }
}

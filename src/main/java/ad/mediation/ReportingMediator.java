/*
 * Extends DefaultMediator with reporting. Each lifecycle hook first makes the inherited callback
 * call. Then, only when the callback is an EventReporter, it reads values from extraData and
 * passes them to one of that reporter's report methods. getString and getDouble make missing data
 * harmless by falling back to an empty string or a default number.
 */
package ad.mediation;

import android.text.TextUtils;

import java.util.Map;

import ad.mediation.MediationContext;
import ad.core.AdLoadCallback;

import ad.text.Strings;

public class ReportingMediator extends DefaultMediator {
    /**
     * Always returns false, so this mediator never reports itself ready.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onLoad(AdLoadCallback callback, String localType, String adId, String adType, Map<String, String> extraData) {
        super.onLoad(callback, localType, adId, adType, extraData);
        // For an EventReporter the super call lands in its final empty methods, so this report
        // call is the only visible effect.
        if (callback instanceof EventReporter) {
            String iconUrl = "";
            // The icon value stays an empty string when extraData is null or lacks the key. The
            // key is read twice, once to test and once to fetch.
            if (extraData != null && extraData.get(Strings.decode("", "")) != null) {
                iconUrl = extraData.get(Strings.decode("", ""));
            }
            ((EventReporter) callback).reportClick(localType, adId, adType, iconUrl);
        }
    }

    @Override
    public void onShow(AdLoadCallback callback, String localType, String adId, String adType, Map<String, String> extraData) {
        super.onShow(callback, localType, adId, adType, extraData);
        if (callback instanceof EventReporter) {
            String platformPos = getString(Strings.decode("", ""), extraData);
            String currency = getString(Strings.decode("", ""), extraData);
            // A missing or non-numeric value gives 0; for example "2.5" gives 2.5 but "n/a" gives
            // 0.
            double ecpm = getDouble(Strings.decode("", ""), extraData, 0);
            ((EventReporter) callback).reportImpression(localType, adId, adType, ecpm, platformPos, currency);
        }
    }

    @Override
    public void onReward(AdLoadCallback callback, String localType, String adId, String adType, MediationContext mediationContext, Map<String, String> extraData) {
        super.onReward(callback, localType, adId, adType, mediationContext, extraData);
        if (callback instanceof EventReporter) {
            String platformPos = getString(Strings.decode("", ""), extraData);
            String currency = getString(Strings.decode("", ""), extraData);
            double ecpm = getDouble(Strings.decode("", ""), extraData, 0);
            ((EventReporter) callback).reportRevenue(localType, adId, adType, ecpm, platformPos, currency);
        }
    }

    /**
     * Returns defaultIfNone for a null map or a null or empty value. Parse failures such as
     * NumberFormatException are caught and also return defaultIfNone.
     */
    public final double getDouble(String key, Map<String, String> extraData, double defaultIfNone) {
        try {
            return (extraData != null && !TextUtils.isEmpty(extraData.get(key))) ? Double.parseDouble(extraData.get(key)) : defaultIfNone;
        } catch (Exception e) {
            return defaultIfNone;
        }
    }

    @Override
    public void onFail(AdLoadCallback callback, String localType,
                       boolean isLocal, String adId, int errorCode,
                       String errorMsg, Map<String, String> extraData) {
        super.onFail(callback, localType, isLocal, adId, errorCode, errorMsg, extraData);
        if (callback instanceof EventReporter) {
            // errorCode and isLocal are not passed to the reporter; only errorMsg and the two
            // extraData strings are.
            String platformPos = getString(Strings.decode("", ""), extraData);
            String currency = getString(Strings.decode("", ""), extraData);
            ((EventReporter) callback).reportShow(localType, adId, errorMsg, platformPos, currency);
        }
    }

    public final String getString(String key, Map<String, String> extraData) {
        // Returns "" for a null map or a null or empty value, so callers always get a non-null
        // string.
        return (extraData != null && !TextUtils.isEmpty(extraData.get(key))) ? extraData.get(key) : "";
    }
}

package app.ads.fd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashSet;
import java.util.Set;

import ad.core.AdLoadParams;
import ad.core.AdSdk;
import ad.core.ErrorCallback;
import app.ads.hook.AdEventReporter;
import app.ads.hook.OfferWallCallback;

/** Opens the offer wall: the offer-wall placement of the ad SDK, unless the server's pairs turned it off. */
public final class OfferWallHub {
    private static final OfferWallHub INSTANCE = new OfferWallHub();

    private final Set<Pair<String, String>> pairs = new HashSet<>();

    public static OfferWallHub getInstance() {
        return INSTANCE;
    }

    /** Server pairs (slot, placement): a placement named here is turned off. */
    public synchronized void handlePairs(Set<Pair<String, String>> trackingPairs) {
        if (trackingPairs != null) pairs.addAll(trackingPairs);
    }

    public void showOfferWall(Activity activity, OfferWallCallback callback, String placement) {
        String sid = !TextUtils.isEmpty(placement) ? placement
                : FD.getInstance().getSidConfig() != null ? FD.getInstance().getSidConfig().getOfferWallSid() : null;
        if (TextUtils.isEmpty(sid) || !AdSdk.isSessionActive() || isOff(sid)) {
            callback.onError(sid);
            return;
        }
        AdSdk.getSdkInstance().loadAd(activity, new AdLoadParams.Builder().setUnitId(sid).build(), new ErrorCallback() {
            @Override
            public void onLoaded(String id) {
                AdSdk.getSdkInstance().showCachedAd(activity, null, id, new AdEventReporter() {
                    @Override
                    public void reportRevenue(String type, String source, String name, double value, String unit, String extra) {
                        callback.onRewarded(type, source, name, value, unit, extra);
                    }

                    @Override
                    public void reportImpression(String type, String source, String name, double value, String unit, String extra) {
                        callback.onRewardVerified(type, source, name, value, unit, extra);
                    }

                    @Override
                    public void onPlayEnd(String id) {
                        callback.onClosed(id);
                    }
                });
            }

            @Override
            public void onError(String id) {
                callback.onError(id);
            }
        });
    }

    private synchronized boolean isOff(String sid) {
        for (Pair<String, String> pair : pairs) {
            if (pair != null && sid.equals(pair.second)) return true;
        }
        return false;
    }
}

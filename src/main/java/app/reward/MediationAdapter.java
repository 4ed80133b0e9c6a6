/*
 * Bridges a network's handler object into AdController's lifecycle. The controller's perform hooks
 * delegate to the abstract network methods. The notify helpers turn network callbacks into the
 * controller's load, failure, show, click, reward and dismiss notifications. Subclasses supply
 * loading, handler attachment and showing.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import ad.config.AdConfig;
import ad.core.AdLoadParams;
import ad.core.AdRequestContext;
import app.ads.AdController;
import app.ads.AdEntry;
import options.VideoOptions;

/** A network's adapter for one placement: the network's handler is the ad; its events become the controller's. */
public abstract class MediationAdapter extends AdController<Object> {
    public final String placementId;
    public final String unitId;
    public VideoOptions videoOptions;

    /**
     * Passes three false flags to the base constructor and reads the id from placement, so
     * placement must not be null.
     */
    public MediationAdapter(AdRequestContext adType, AdConfig.AdPlacement placement, String unitId, String request) {
        super(adType, placement, false, false, false);
        this.placementId = placement.placementId;
        this.unitId = unitId;
    }

    public abstract boolean showAd(Activity activity, ViewGroup container, String adUnitId, Object handler);

    public abstract void onHandlerAttached(Object handler);

    public abstract void loadAd(Context context, AdLoadParams request, VideoOptions options);

    @Override
    public void performRequest(Context context, AdLoadParams request) {
        // videoOptions is null unless set before the request, and is handed to loadAd as it is.
        loadAd(context, request, videoOptions);
    }

    @Override
    public void performLoad(Object handler) {
        onHandlerAttached(handler);
    }

    @Override
    public boolean performShow(Activity activity, ViewGroup container, String adUnitId, Object handler) {
        return showAd(activity, container, adUnitId, handler);
    }

    @Override
    public void performFail(Object handler, int code, String message) {
        notifyError(handler, code, message);
    }

    public void bindHandler(Object handler) {
        tryShow(handler);
    }

    public void notifyLoaded(Object handler) {
        // Puts the handler on the current valid entry, when there is one, before reporting success
        // with empty extras.
        AdEntry<Object> entry = getValidAd();
        if (entry != null) entry.setAd(handler);
        notifyLoadSuccess(handler, new HashMap<>());
    }

    public void notifyLoadFail(String message) {
        failWithMessage(message);
    }

    public void notifyShowFail(Object handler, String message) {
        failAdWithMessage(handler, message);
    }

    /**
     * Only the first impression is forwarded (again false), so the controller hears one shown
     * event per ad.
     */
    public void notifyShown(Object handler, boolean again, String[] extras) {
        if (!again) notifyShown(handler, new HashMap<>());
    }

    public void notifyClick(Object handler, boolean again, String[] extras) {
        // A first click is reported as notifyDisplayed with the entry found for this handler;
        // repeated clicks are dropped.
        if (!again) notifyDisplayed(handler, findAdFor(handler));
    }

    public void notifyRewardClose(Object handler, String[] extras) {
        // Reward-close reports the reward itself, with empty extras.
        notifyRewarded(handler, new HashMap<>());
    }

    public void notifyClosed(Object handler) {
        // A close always reports a dismissal with true, code 0 and empty extras.
        notifyDismissed(handler, true, 0, new HashMap<>());
    }
}

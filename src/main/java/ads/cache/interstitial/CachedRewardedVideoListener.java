/*
 * Feeds Meta rewarded-video callbacks for one MetaCachedRewardedVideoAd into its fetch future and
 * its adDisplay channels. A load completes the future with the cached ad. An error destroys the
 * Meta ad and completes the future with a mapped FetchFailure. Once the ad is showing, an
 * impression sends DisplayResult.SUCCESS, completion sets the reward to true, and clicks reach the
 * click stream. Closing settles the reward, destroys the ad and then signals the close listener.
 */
package ads.cache.interstitial;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.mediation.adapter.meta.MetaAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CachedRewardedVideoListener implements RewardedVideoAdListener {

    public final MetaCachedRewardedVideoAd rewardedVideoAd;
    /**
     * Supplied by the creator; onAdLoaded and onError are the only callbacks that complete it.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedRewardedVideoListener(MetaCachedRewardedVideoAd rewardedVideoAd,
                                       SettableFuture<DisplayableFetchResult> fetchResult) {

        Intrinsics.checkNotNullParameter(rewardedVideoAd, "rewardedVideoAd");

        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");

        this.rewardedVideoAd = rewardedVideoAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onAdLoaded(Ad ad) {

        Intrinsics.checkNotNullParameter(ad, "ad");

        MetaCachedRewardedVideoAd cachedAd = rewardedVideoAd;

        cachedAd.getClass();

        Logger.debug("MetaCachedRewardedVideoAd - onLoad() triggered");

        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void onAdClicked(Ad ad) {

        Intrinsics.checkNotNullParameter(ad, "ad");

        MetaCachedRewardedVideoAd cachedAd = rewardedVideoAd;

        cachedAd.getClass();

        Logger.debug("MetaCachedRewardedVideoAd - onClick() triggered");

        cachedAd.adDisplay.clickEventStream.sendEvent(true);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {

        Intrinsics.checkNotNullParameter(ad, "ad");

        MetaCachedRewardedVideoAd cachedAd = rewardedVideoAd;

        cachedAd.getClass();

        Logger.debug("MetaCachedRewardedVideoAd - onImpression() triggered");

        // A successful display is reported from the impression callback, not from the load.
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onRewardedVideoCompleted() {

        MetaCachedRewardedVideoAd cachedAd = rewardedVideoAd;

        cachedAd.getClass();

        Logger.debug("MetaCachedRewardedVideoAd - onCompletion() triggered");

        // Marks the reward as earned. The close handler checks whether this future is already done
        // before it writes to it.
        cachedAd.adDisplay.rewardListener.set(true);
    }

    @Override
    public final void onRewardedVideoClosed() {

        MetaCachedRewardedVideoAd cachedAd = rewardedVideoAd;

        cachedAd.getClass();

        Logger.debug("MetaCachedRewardedVideoAd - onClose() triggered");

        // If the video closed before completion, the reward is still unset, so it is settled as
        // false. After completion the isDone check skips this, and the earlier true stays.
        if (!cachedAd.adDisplay.rewardListener.isDone()) {
            cachedAd.adDisplay.rewardListener.set(false);
        }

        // The Meta ad is destroyed before closeListener completes, so anything reacting to the
        // close finds the underlying ad already destroyed.
        cachedAd.rewardedVideoAd.destroy();

        cachedAd.adDisplay.closeListener.set(true);
    }

    @Override
    public final void onError(Ad ad, AdError error) {

        Intrinsics.checkNotNullParameter(ad, "ad");

        Intrinsics.checkNotNullParameter(error, "error");

        MetaCachedRewardedVideoAd cachedAd = rewardedVideoAd;

        cachedAd.getClass();

        Intrinsics.checkNotNullParameter(error, "error");

        Logger.debug("MetaCachedRewardedVideoAd - onError() triggered - " + error.getErrorCode() + " - " + error.getErrorMessage() + ".");

        // An error destroys the ad and reports only through the fetch future. displayEventStream
        // gets no error from this callback.
        cachedAd.rewardedVideoAd.destroy();

        fetchResult.set(new DisplayableFetchResult(new FetchFailure(
                MetaAdapter.ErrorMapper.toRequestFailure(error), error.getErrorMessage())));
    }
}

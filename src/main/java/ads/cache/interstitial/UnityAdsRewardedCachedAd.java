/*
 * Rewarded Unity Ads cached ad that turns the show completion state into a reward result on its
 * AdDisplay. COMPLETED sets the reward to true and SKIPPED sets it to false. onClose sets the
 * reward to false if nothing has set it yet, then runs the base close. As a result, the reward
 * result is always set by the end of closing, even if no completion state arrived.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.unity3d.ads.UnityAds;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UnityAdsRewardedCachedAd extends UnityAdsCachedAd {

    public UnityAdsRewardedCachedAd(UnityAdsInterceptor metadataProvider, AdDisplay adDisplay, ActivityProvider activityProvider, String placementId) {
        super(metadataProvider, adDisplay, activityProvider, placementId);
        Intrinsics.checkNotNull(placementId, "placementId");
        Intrinsics.checkNotNull(activityProvider, "activityProvider");
        Intrinsics.checkNotNull(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNull(adDisplay, "adDisplay");
    }

    @Override
    public final Constants.AdType getAdType() {
        return Constants.AdType.REWARDED;
    }

    @Override
    public final Function1<UnityAds.UnityAdsShowCompletionState, Unit> getShowCompletionHandler() {
        final class RewardCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object state) {
                UnityAds.UnityAdsShowCompletionState completionState = (UnityAds.UnityAdsShowCompletionState) state;
                Intrinsics.checkNotNull(completionState, "state");
                final boolean rewarded;
                // Any state other than these two throws NoWhenBranchMatchedException instead of
                // setting a reward.
                switch (completionState) {
                    case COMPLETED:
                        rewarded = true;
                        break;
                    case SKIPPED:
                        rewarded = false;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                UnityAdsCachedAd cachedAd = UnityAdsRewardedCachedAd.this;
                cachedAd.getClass();
                Logger.debug("UnityAdsRewardedCachedAd - onUserRewarded(" + rewarded + ") called");

                // This is the only place a true reward is set; onClose can only add false.
                cachedAd.adDisplay.rewardListener.set(rewarded);
                return Unit.INSTANCE;
            }

            public RewardCallback() {
                super(1);
            }
        }
        return new RewardCallback();
    }

    @Override
    public final void onClose() {
        // The isDone check keeps a reward already set by the completion handler, e.g. true after
        // COMPLETED, from being overwritten with false.
        if (!adDisplay.rewardListener.isDone()) {
            adDisplay.rewardListener.set(false);
        }

        // The base close runs only after the reward has been settled.
        super.onClose();
    }

    @Override
    public final String getLogTag() {
        return "UnityAdsRewardedCachedAd";
    }
}

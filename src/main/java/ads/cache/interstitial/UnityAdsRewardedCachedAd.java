package ads.cache.interstitial;

import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.unity3d.ads.UnityAds;

import functions.UnaryFunction;

import ads.cache.interstitial.DisplayState;
import lang.UnmatchedBranchException;

import runtime.LambdaBase;
import runtime.NullChecks;

/**
 * Rewarded Unity Ads cached ad. The reward outcome is delivered through adDisplay.rewardListener.
 */
public final class UnityAdsRewardedCachedAd extends UnityAdsCachedAd {

    public UnityAdsRewardedCachedAd(UnityAdsInterceptor metadataProvider, AdDisplay adDisplay, ActivityProvider activityProvider, String placementId) {
        NullChecks.checkNotNull(placementId, "placementId");
        NullChecks.checkNotNull(activityProvider, "activityProvider");
        NullChecks.checkNotNull(metadataProvider, "metadataProvider");
        NullChecks.checkNotNull(adDisplay, "adDisplay");
        super(metadataProvider, adDisplay, activityProvider, placementId);
    }

    @Override
    public final Constants.AdType getAdType() {
        return Constants.AdType.REWARDED;
    }

    @Override
    public final UnaryFunction<UnityAds.UnityAdsShowCompletionState, DisplayState> getShowCompletionHandler() {
        // Maps the show completion state to the reward. COMPLETED grants it, SKIPPED does not, and
        // any other state throws UnmatchedBranchException.
        final class RewardCallback extends LambdaBase implements UnaryFunction {
            @Override
            public final Object invoke(Object state) {
                UnityAds.UnityAdsShowCompletionState completionState = (UnityAds.UnityAdsShowCompletionState) state;
                NullChecks.checkNotNull(completionState, "state");
                final boolean rewarded;
                switch (completionState) {
                    case COMPLETED:
                        rewarded = true;
                        break;
                    case SKIPPED:
                        rewarded = false;
                        break;
                    default:
                        throw new UnmatchedBranchException();
                }

                UnityAdsCachedAd cachedAd = UnityAdsRewardedCachedAd.this;
                cachedAd.getClass();
                Logger.debug("UnityAdsRewardedCachedAd - onUserRewarded(" + rewarded + ") called");

                // Completes the reward listener. onClose then leaves it untouched.
                cachedAd.adDisplay.rewardListener.set(rewarded);
                return DisplayState.INSTANCE;
            }

            public RewardCallback() {
                super(1);
            }
        }
        return new RewardCallback();
    }

    @Override
    public final void onClose() {
        // A close with no completion callback counts as not rewarded. The isDone check keeps a
        // result already set by the completion handler.
        if (!adDisplay.rewardListener.isDone()) {
            adDisplay.rewardListener.set(false);
        }

        // The reward is settled before the base close handling runs.
        super.onClose();
    }

    @Override
    public final String getLogTag() {
        return "UnityAdsRewardedCachedAd";
    }
}

package ads.cache.interstitial;

import com.facebook.ads.RewardedVideoAd;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.mediation.abstr.CachedAd;

/** Stand-in for the mediation SDK's cached Meta rewarded video. */
public class MetaCachedRewardedVideoAd implements CachedAd {
    public final RewardedVideoAd rewardedVideoAd;
    public final AdDisplay adDisplay;

    public MetaCachedRewardedVideoAd(RewardedVideoAd rewardedVideoAd, AdDisplay adDisplay) {
        this.rewardedVideoAd = rewardedVideoAd;
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    public AdDisplay show() {
        if (!isAvailable()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            rewardedVideoAd.show();
        }
        return adDisplay;
    }
}

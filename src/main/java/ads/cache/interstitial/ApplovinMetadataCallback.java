/*
 * Routes the outcome of an ad-metadata lookup to the listener held by the rewarded cached ad's
 * host. A report is passed through as it is. An error is logged and then wrapped as a Kotlin
 * failure value, so both outcomes reach the listener through the same set call.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Logger;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

public final class ApplovinMetadataCallback implements MetadataStore.MetadataCallback {
    public final ApplovinRewardedCachedAd rewardedCachedAd;

    public ApplovinMetadataCallback(ApplovinRewardedCachedAd ad) {
        rewardedCachedAd = ad;
    }

    @Override
    public final void onError(MissingMetadataException error) {
        Intrinsics.checkNotNull(error, "error");

        Logger.debug("ApplovinRewardedCachedAd - " + error);
        // createFailure wraps the exception as a value instead of throwing it.
        rewardedCachedAd.host.reportAdMetadataListener.set(
                ResultKt.createFailure(error)
        );
    }

    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        Intrinsics.checkNotNull(adMetadata, "adMetadata");

        rewardedCachedAd.host.reportAdMetadataListener.set(
                adMetadata
        );
    }
}

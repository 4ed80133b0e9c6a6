/*
 * Helpers on FetchOptions. findNetworkModel collects the network models of every ad unit in the
 * request's placement, in ad-unit order. It returns the first model whose name, ad type and
 * instance id all equal the options' values, or null. getAdTypeName gives a display name for the
 * ad type, with MREC banners handled as a special case.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkModelsKt {
    public static final NetworkModel findNetworkModel(FetchOptions options) {
        Intrinsics.checkNotNull(options, "<this>");
        Placement placement = options.getPlacement();
        // The dummy placement counts as no placement at all
        if (Intrinsics.areEqual(placement, Placement.DUMMY_PLACEMENT)) {
            placement = null;
        }

        // Example: for two ad units with networks [A,B] and [C], the search runs over A, B, C and
        // stops at the first full match, so a duplicate later in the list is never returned.
        if (placement != null) {
            Iterable adUnits = placement.getAdUnits();
            ArrayList models = new ArrayList();
            for (AdUnit adUnit : (Iterable<AdUnit>) adUnits) {
                CollectionsKt.addAll(models, adUnit.networks);
            }

            Iterator iterator = models.iterator();
            while (iterator.hasNext()) {
                NetworkModel model = (NetworkModel) iterator.next();
                // Ad type is compared with ==, which is exact for enum constants.
                if (Intrinsics.areEqual(model.getName(), options.getNetworkName()) && model.adType == options.getAdType()
                        && Intrinsics.areEqual(model.getInstanceId(), options.getNetworkInstanceId())) {
                    return model;
                }
            }
        }

        return null;
    }

    public static final String getAdTypeName(FetchOptions options) {
        Intrinsics.checkNotNull(options, "<this>");
        String name;
        switch (options.getAdType()) {
            case BANNER:
                InternalBannerOptions bannerOptions = options.getInternalBannerOptions();
                BannerSize bannerSize = null;
                if (bannerOptions != null) {
                    bannerSize = bannerOptions.getBannerSize();
                }

                // A banner with no internal options has a null size, so it falls through to the
                // plain type name.
                if (bannerSize == BannerSize.MREC) {
                    name = "MREC";
                } else {
                    name = options.getAdType().toString();
                }
                break;
            default:
                name = options.getAdType().toString();
        }
        return name;
    }
}

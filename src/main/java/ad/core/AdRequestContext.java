package ad.core;

import ad.config.AdConfig;

/** What an ad request is for: the placement and the kind of ad; the kind is the slot that tracking pairs name. */
public class AdRequestContext {
    public enum AdType { REWARD_VIDEO }

    public final AdConfig.AdPlacement placement;
    public final AdType adType;

    public AdRequestContext(AdConfig.AdPlacement placement, AdType adType) {
        this.placement = placement;
        this.adType = adType;
    }

    public static AdRequestContext create(AdConfig.AdPlacement placement, AdType adType) {
        return new AdRequestContext(placement, adType);
    }

    public String getSlotId() {
        return adType.name();
    }
}

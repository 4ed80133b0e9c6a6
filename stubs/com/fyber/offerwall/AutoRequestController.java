package com.fyber.offerwall;

import com.fyber.fairbid.internal.Constants;

/** Stand-in for the mediation SDK's auto-request control: whether a placement requests its next ad by itself. */
public class AutoRequestController<T extends AdRequestState> {
    private final T value;

    public AutoRequestController(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** Banners refresh on their own; other placements follow their own setting, else the global one. */
    public boolean isEnabledFor(int placementId, Constants.AdType adType) {
        if (adType == Constants.AdType.BANNER) {
            return false;
        }
        Boolean enabled = value.autoRequestingByPlacement.get(placementId);
        return enabled != null ? enabled : value.globalAutoRequesting.get();
    }
}

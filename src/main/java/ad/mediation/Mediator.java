package ad.mediation;

import android.content.Context;

import ad.core.AdRequestContext;

public interface Mediator {

    void init(Context context);

    /**
     * Returns the mediator instance for the ad type and request, or null.
     */
    MediatorInstance resolve(String adType, AdRequestContext adRequestContext);
}

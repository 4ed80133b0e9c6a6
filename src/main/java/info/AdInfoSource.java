/*
 * An interface with a hook for a loaded ad and two methods that each return a MediationContext for
 * an ad.
 */
package info;

import ad.mediation.MediationContext;

/** Describes a placement's loaded ads to the mediators. */
public interface AdInfoSource {
    void onLoaded(Object ad);

    MediationContext infoFor(Object ad);

    MediationContext describe(Object ad);
}

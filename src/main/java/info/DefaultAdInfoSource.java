/*
 * An AdInfoSource whose onLoaded does nothing and whose two lookups each return a newly built
 * MediationContext on every call, never a shared one.
 */
package info;

import ad.mediation.MediationContext;

/** Knows nothing about an ad: it advertises no package. */
public final class DefaultAdInfoSource implements AdInfoSource {
    public static final DefaultAdInfoSource INSTANCE = new DefaultAdInfoSource();

    @Override
    public void onLoaded(Object ad) {
    }

    @Override
    public MediationContext infoFor(Object ad) {
        return new MediationContext();
    }

    @Override
    public MediationContext describe(Object ad) {
        return new MediationContext();
    }
}

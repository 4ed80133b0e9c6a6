/*
 * Per-request mediator state: readiness, whether a MediationContext may load, start and stop
 * hooks, and whether consent is required.
 */
package ad.mediation;

import ad.mediation.MediationContext;

public interface MediatorInstance {

    boolean isReady();

    boolean canLoad(MediationContext context);

    void onStart(MediationContext context);

    void onStop(MediationContext context);

    boolean needsConsent();
}

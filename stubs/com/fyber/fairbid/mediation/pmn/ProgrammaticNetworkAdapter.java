package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;

/** Stand-in for the mediation SDK's adapter that can bid in an auction. */
public interface ProgrammaticNetworkAdapter {
    boolean supportsProgrammatic(String instanceId, MediationRequest mediationRequest);

    FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing();

    Object getOnScreenAdTracker();

    String getMarketingName();

    ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel, MediationRequest mediationRequest);
}

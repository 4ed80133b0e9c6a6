package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

/** Stand-in for the mediation SDK's cached ad: a fetched ad that can be shown. */
public interface CachedAd {
    boolean isAvailable();

    AdDisplay show();
}

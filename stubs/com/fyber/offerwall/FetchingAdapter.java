package com.fyber.offerwall;

import com.fyber.fairbid.common.lifecycle.FetchOptions;

/** Stand-in for the mediation SDK's fetching adapter. */
public interface FetchingAdapter {
    void fetch(FetchOptions fetchOptions);
}

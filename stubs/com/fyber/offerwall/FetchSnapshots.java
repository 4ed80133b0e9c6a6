package com.fyber.offerwall;

import com.fyber.fairbid.common.lifecycle.FetchResult;

/** Stand-in for the mediation SDK's snapshots of fills; a fetch without fill has none. */
public final class FetchSnapshots {
    public static WaterfallAudit.FetchSnapshot toSnapshot(FetchResult fetchResult) {
        return fetchResult.isSuccess() ? new WaterfallAudit.FetchSnapshot(fetchResult.time) : null;
    }
}

package com.fyber.fairbid.ads.banner.internal;

import com.fyber.fairbid.common.concurrency.SettableFuture;

/** Stand-in for the mediation SDK's banner view: holds the result of its current request. */
public class BannerView {
    public final SettableFuture resultFuture = SettableFuture.create();
}

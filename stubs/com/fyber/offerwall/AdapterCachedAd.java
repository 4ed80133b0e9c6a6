package com.fyber.offerwall;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.mediation.abstr.CachedAd;

/** Stand-in for the mediation SDK's cached ad over an adapter: the adapter has no fill here. */
public abstract class AdapterCachedAd<T> implements CachedAd {
    public final AdDisplay adDisplay = AdDisplay.newBuilder().build();

    public AdapterCachedAd(T adapter) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public AdDisplay show() {
        adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        return adDisplay;
    }
}

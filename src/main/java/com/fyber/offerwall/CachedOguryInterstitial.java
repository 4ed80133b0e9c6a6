/*
 * Wraps one Ogury interstitial for a given ad unit behind the cached-ad contract. The Ogury ad
 * object is built by OguryAdCreator on the first getInterstitialAd call, so whichever of
 * isAvailable or show runs first also creates the ad. loadFuture starts as an unset future.
 */
package com.fyber.offerwall;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryInterstitialAd;

import ads.cache.interstitial.AdMarker;
import ads.cache.interstitial.OguryAdListener;
import ads.cache.interstitial.OguryCachedAd;
import ads.cache.interstitial.OguryApiWrapper;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class CachedOguryInterstitial extends OguryCachedAd implements OguryAdListener {

    public final SettableFuture<DisplayableFetchResult> loadFuture;

    /**
     * Kotlin lazy holder: getValue runs OguryAdCreator once, and later calls return that same ad
     * instance.
     */
    public final Lazy interstitialAd;

    public CachedOguryInterstitial(OguryApiWrapper oguryAPIWrapper, String adUnitId, Context context, AdDisplay adDisplay) {
        super(adUnitId, context, adDisplay);
        SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        this.loadFuture = create;
        this.interstitialAd = LazyKt.lazy(new OguryAdCreator(oguryAPIWrapper, context, adUnitId));
    }

    public final OguryInterstitialAd getInterstitialAd() {
        return (OguryInterstitialAd) this.interstitialAd.getValue();
    }

    @Override
    public final void onAdReady(Object ad) {
    }

    @Override
    public final void onLoadFailure(AdMarker loadError) {
    }

    @Override
    public final void onDisplayFailure(AdMarker displayFailure) {
    }

    @Override
    public final boolean isAvailable() {
        Logger.debug("OguryCachedInterstitialAd - isAvailable() called");
        // Reports the Ogury ad's own loaded flag; if this is the first access, the ad object is
        // created here.
        return getInterstitialAd().isLoaded();
    }

    @Override
    public final AdDisplay show() {
        getInterstitialAd().show();
        Logger.debug("OguryCachedInterstitialAd - show() called");
        // Returns the inherited adDisplay rather than a new object, so callers follow this display
        // through it.
        return this.adDisplay;
    }

    @Override
    public final void onImpression() {
    }
}

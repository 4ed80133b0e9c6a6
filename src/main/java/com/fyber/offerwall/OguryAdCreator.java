/*
 * Kotlin no-argument function that creates a new OguryInterstitialAd from the stored context and
 * ad unit id each time it is invoked. CachedOguryInterstitial wraps it in a lazy, so it runs once
 * per cached ad.
 */
package com.fyber.offerwall;

import android.content.Context;

import com.ogury.ed.OguryInterstitialAd;

import ads.cache.interstitial.OguryApiWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OguryAdCreator extends Lambda implements Function0 {
    public final Context context;
    public final String adUnitId;
    public final OguryApiWrapper oguryApiWrapper;

    public OguryAdCreator(OguryApiWrapper oguryApiWrapper, Context context, String adUnitId) {
        // Arity 0 matches Function0.
        super(0);
        this.oguryApiWrapper = oguryApiWrapper;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public final Object invoke() {
        final Context context = this.context;
        final String adUnitId = this.adUnitId;
        // Each invoke builds a separate ad; the lazy holder is what limits creation to one.
        return new OguryInterstitialAd(context, adUnitId);
    }
}

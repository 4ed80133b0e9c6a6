package com.fyber.offerwall;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

import ads.cache.interstitial.ApsApiWrapper;
import ads.cache.interstitial.PricePointDecoder;

/** Stand-in for the mediation SDK's APS interstitial bid; there is no APS demand here. */
public class ApsInterstitialBidRequest {
    public ApsInterstitialBidRequest(double price, String bidInfo, Context context, ActivityProvider activityProvider, ApsApiWrapper apsApiWrapper,
                      PricePointDecoder decodePricePoint, ExecutorService uiThreadExecutorService, AdDisplay adDisplay) {
    }
}

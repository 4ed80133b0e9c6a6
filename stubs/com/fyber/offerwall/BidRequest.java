package com.fyber.offerwall;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

import ads.cache.interstitial.ApsApiWrapper;

/** Stand-in for the mediation SDK's APS bid request: the bid price and the display it shows on. */
public class BidRequest {
    public final double price;
    public final AdDisplay adDisplay;

    public BidRequest(double price, String bidInfo, SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService,
                      Context context, ActivityProvider activityProvider, ApsApiWrapper apsApiWrapper, AdDisplay adDisplay) {
        this.price = price;
        this.adDisplay = adDisplay;
    }
}

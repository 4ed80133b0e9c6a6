package com.fyber.offerwall;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

import ads.cache.interstitial.ApsApiWrapper;

/** Stand-in for the mediation SDK's APS bid request: the bid price, its info and the display it shows on. */
public class BidRequest {
    public final double price;
    public final String bidInfo;
    public final SettableFuture fetchResultFuture;
    public final ExecutorService uiThreadExecutorService;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ApsApiWrapper apsApiWrapper;
    public final AdDisplay adDisplay;

    public BidRequest(double price, String bidInfo, SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService,
                      Context context, ActivityProvider activityProvider, ApsApiWrapper apsApiWrapper, AdDisplay adDisplay) {
        this.price = price;
        this.bidInfo = bidInfo;
        this.fetchResultFuture = fetchResultFuture;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.context = context;
        this.activityProvider = activityProvider;
        this.apsApiWrapper = apsApiWrapper;
        this.adDisplay = adDisplay;
    }
}

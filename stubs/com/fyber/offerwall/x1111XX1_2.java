package com.fyber.offerwall;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

import ads.cache.interstitial.ApsApiWrapper;
import ads.cache.interstitial.PricePointDecoder;

/** Stand-in for the mediation SDK's APS interstitial bid: the bid price, its info and the display it shows on. */
public class x1111XX1_2 {
    public final double price;
    public final String bidInfo;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ApsApiWrapper apsApiWrapper;
    public final PricePointDecoder decodePricePoint;
    public final ExecutorService uiThreadExecutorService;
    public final AdDisplay adDisplay;

    public x1111XX1_2(double price, String bidInfo, Context context, ActivityProvider activityProvider, ApsApiWrapper apsApiWrapper,
                      PricePointDecoder decodePricePoint, ExecutorService uiThreadExecutorService, AdDisplay adDisplay) {
        this.price = price;
        this.bidInfo = bidInfo;
        this.context = context;
        this.activityProvider = activityProvider;
        this.apsApiWrapper = apsApiWrapper;
        this.decodePricePoint = decodePricePoint;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.adDisplay = adDisplay;
    }
}

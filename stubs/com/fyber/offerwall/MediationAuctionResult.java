package com.fyber.offerwall;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.ads.PMNAd;

import java.util.List;

import ads.cache.interstitial.SuccessfulAuctionResult;

/** Stand-in for the mediation SDK's programmatic (PMN) fill of an auction: the ad and the networks that bid. */
public class MediationAuctionResult extends SuccessfulAuctionResult {
    public final PMNAd pmnAd;
    public final List<NetworkModel> programmaticNetworks;

    public MediationAuctionResult(PMNAd pmnAd, List<NetworkModel> programmaticNetworks, long startTime, long endTime,
                                  AuctionResultBase analytics) {
        super(startTime, endTime, analytics);
        this.pmnAd = pmnAd;
        this.programmaticNetworks = programmaticNetworks;
    }

    @Override
    public String getMarkup() {
        return pmnAd.getMarkup();
    }
}

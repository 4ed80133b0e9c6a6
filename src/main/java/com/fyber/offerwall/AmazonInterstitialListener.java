/*
 * Abstract Amazon interstitial listener typed by an ad adapter; its constructor discards the
 * adapter passed in.
 */
package com.fyber.offerwall;

import com.amazon.device.ads.DTBAdInterstitialListener;

public abstract class AmazonInterstitialListener<AdAdapter extends BaseAdAdapter> implements DTBAdInterstitialListener {
    public AmazonInterstitialListener(AdAdapter adAdapter) {
    }
}

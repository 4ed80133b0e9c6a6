package com.fyber.fairbid.ads.offerwall;

/** Stand-in for the offer wall's errors. */
public enum OfferWallError {UNKNOWN_ERROR, CONNECTION_ERROR}

package com.fyber.fairbid.ads.banner;

/** Stand-in for the mediation SDK's banner sizes. */
public enum BannerSize {MREC}

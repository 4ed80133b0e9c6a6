package com.fyber.fairbid.adtransparency.interceptors;

/** Stand-in for the ad-transparency metadata provider of a network. */
public interface MetadataProvider {
}

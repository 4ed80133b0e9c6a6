package com.fyber.fairbid.adtransparency.interceptors;

/** Stand-in for the ad-transparency metadata report of a shown ad. */
public class MetadataReport {
}

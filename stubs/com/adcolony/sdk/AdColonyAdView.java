package com.adcolony.sdk;

/** Stand-in for AdColony's banner view. */
public class AdColonyAdView {
}

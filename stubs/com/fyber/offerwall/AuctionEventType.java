package com.fyber.offerwall;

/** Stand-in for the mediation SDK's auction outcomes posted to the test suite. */
public enum AuctionEventType {NO_FILL, ERROR, FILL, TIMEOUT}

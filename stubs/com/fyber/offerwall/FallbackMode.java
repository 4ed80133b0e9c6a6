package com.fyber.offerwall;

/** Stand-in for the mediation SDK's fallback modes; an ad unit's type is one of them. */
public enum FallbackMode {WATERFALL, EXCHANGE, WATERFALL_AFTER_EXCHANGE, PRICE}

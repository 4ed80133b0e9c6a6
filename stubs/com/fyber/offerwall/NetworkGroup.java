package com.fyber.offerwall;

/** Stand-in for the mediation SDK's kinds of network in a waterfall. */
public enum NetworkGroup {PROGRAMMATIC, UNSUPPORTED_PROGRAMMATIC, NON_TRADITIONAL, TRADITIONAL}

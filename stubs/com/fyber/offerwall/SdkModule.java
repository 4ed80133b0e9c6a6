package com.fyber.offerwall;

/** Stand-in for the mediation SDK's modules. */
public enum SdkModule {FAIRBID, OFFERWALL}

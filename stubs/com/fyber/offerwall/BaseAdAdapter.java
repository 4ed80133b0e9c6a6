package com.fyber.offerwall;

/** Stand-in for the mediation SDK's base of an ad adapter. */
public class BaseAdAdapter {
}

package com.fyber.fairbid.ads;

/** Stand-in for the mediation SDK's options of a show. */
public class ShowOptions {
}

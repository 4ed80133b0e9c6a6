package com.fyber.fairbid.ads.offerwall.user;

/** Stand-in for the offer wall's user education levels. */
public enum Education {OTHER, HIGHSCHOOL, BACHELOR, MASTER, PHD}

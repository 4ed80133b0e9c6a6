package com.facebook.ads;

/** Stand-in for a Meta Audience Network ad. */
public interface Ad {
}

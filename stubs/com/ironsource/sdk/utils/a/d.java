package com.ironsource.sdk.utils.a;

/** Stand-in for IronSource's drawable loader interface: the drawable, or a failure, for a path or URL. */
public interface d {
    Object a(String url);
}

package com.fyber.fairbid.adtransparency.interceptors.ironsource;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;

/** Stand-in for the IronSource metadata interceptor. */
public class IronSourceInterceptor implements MetadataProvider {
}

package com.fyber.fairbid.adtransparency.interceptors.mintegral;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;

/** Stand-in for the Mintegral metadata interceptor. */
public class MintegralInterceptor implements MetadataProvider {
}

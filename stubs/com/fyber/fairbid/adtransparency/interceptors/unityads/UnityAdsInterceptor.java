package com.fyber.fairbid.adtransparency.interceptors.unityads;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;

/** Stand-in for the Unity Ads metadata interceptor. */
public class UnityAdsInterceptor implements MetadataProvider {
}

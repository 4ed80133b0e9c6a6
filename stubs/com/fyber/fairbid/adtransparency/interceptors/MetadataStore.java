package com.fyber.fairbid.adtransparency.interceptors;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;

/** Stand-in for the ad-transparency metadata store. */
public class MetadataStore {
    public interface MetadataCallback {
        void onSuccess(MetadataReport report);

        void onError(MissingMetadataException error);
    }
}

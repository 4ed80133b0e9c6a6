package com.fyber.fairbid.adtransparency.common;

/** Stand-in for the ad-transparency error raised when an ad's metadata is missing. */
public class MissingMetadataException extends Exception {
    public enum MissingMetadataReason {METADATA_NOT_FOUND}

    public MissingMetadataException(String message) {
        super(message);
    }
}

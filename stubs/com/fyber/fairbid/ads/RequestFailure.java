package com.fyber.fairbid.ads;

/** Stand-in for the mediation SDK's request failure reasons. */
public enum RequestFailure {
    NO_FILL, CONFIGURATION_ERROR, NETWORK_ERROR, BAD_CREDENTIALS, UNKNOWN, INTERNAL, TIMEOUT, NOT_YET_REQUESTED
}

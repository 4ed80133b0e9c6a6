package com.fyber.fairbid.http.requests;

/** Stand-in for the mediation SDK's user agent: the platform's HTTP agent. */
public class DefaultUserAgentProvider {
    public final Object parametersProvider;

    public DefaultUserAgentProvider(Object parametersProvider) {
        this.parametersProvider = parametersProvider;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "FairBid");
    }
}

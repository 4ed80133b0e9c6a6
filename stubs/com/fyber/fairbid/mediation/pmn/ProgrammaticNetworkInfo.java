package com.fyber.fairbid.mediation.pmn;

import java.util.Map;

/** Stand-in for the mediation SDK's programmatic bid of one network, sent with an auction. */
public class ProgrammaticNetworkInfo {
    public final String name;
    public final String programmaticName;
    public final String appId;
    public final String instanceId;
    public final String sessionId;

    public ProgrammaticNetworkInfo(String name, String programmaticName, String appId, String instanceId, String sessionId,
                                   Map<String, Object> instanceData) {
        this.name = name;
        this.programmaticName = programmaticName;
        this.appId = appId;
        this.instanceId = instanceId;
        this.sessionId = sessionId;
    }
}

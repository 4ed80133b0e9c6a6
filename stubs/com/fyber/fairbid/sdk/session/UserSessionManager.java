package com.fyber.fairbid.sdk.session;

import java.util.UUID;

/** Stand-in for the mediation SDK's user sessions: the current one and its id. */
public class UserSessionManager {
    private final Session currentSession = new Session(UUID.randomUUID().toString());

    public Session getCurrentSession() {
        return currentSession;
    }

    public static final class Session {
        private final String id;

        public Session(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}

package ads.cache.interstitial;

/** Stand-in for the mediation SDK's event base of the Offer Wall: adds start time, tracking id and connection. */
public class OfferWallEventBase extends EventBase {
    public final long startTimestamp;
    public final String trackingId;
    public final String connectionType;
    public final String sessionId;

    public OfferWallEventBase(int eventId, long timestamp, int category, long startTimestamp, String trackingId,
                              String connectionType, String sessionId) {
        super(eventId, timestamp, category);
        this.startTimestamp = startTimestamp;
        this.trackingId = trackingId;
        this.connectionType = connectionType;
        this.sessionId = sessionId;
    }
}

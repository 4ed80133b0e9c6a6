package ads.cache.interstitial;

/** Stand-in for the mediation SDK's event base of FairBid: adds tracking id, connection and session. */
public class FairBidEventBase extends EventBase {
    public final DataHolder dataHolder;
    public final String trackingId;
    public final String connectionType;
    public final String sessionId;

    public FairBidEventBase(int eventId, long timestamp, int category, DataHolder dataHolder, String trackingId,
                            String connectionType, String sessionId) {
        super(eventId, timestamp, category);
        this.dataHolder = dataHolder;
        this.trackingId = trackingId;
        this.connectionType = connectionType;
        this.sessionId = sessionId;
    }
}

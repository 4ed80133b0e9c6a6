package ads.cache.interstitial;

/** Stand-in for the mediation SDK's base fields of an analytics event: its id and time. */
public class EventBase {
    public final int eventId;
    public final long timestamp;

    public EventBase(int eventId, long timestamp, int category) {
        this.eventId = eventId;
        this.timestamp = timestamp;
    }
}

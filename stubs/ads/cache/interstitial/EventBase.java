package ads.cache.interstitial;

/** Stand-in for the mediation SDK's base fields of an analytics event: its id, time and category. */
public class EventBase {
    public final int eventId;
    public final long timestamp;
    public final int category;

    public EventBase(int eventId, long timestamp, int category) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.category = category;
    }
}

package internals;

/** Stand-in for the offer wall's event context: the request and placement an event belongs to. */
public class EventContext {
    public final String requestId;
    public final String placementId;

    public EventContext(String requestId, String placementId) {
        this.requestId = requestId;
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "{request_id=" + requestId + ", placement_id=" + placementId + "}";
    }
}

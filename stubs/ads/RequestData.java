package ads;

/** Stand-in for the mediation SDK's request data of an analytics event. */
public class RequestData {
    public final String requestId;
    public final String sessionId;
    public final int adType;
    public final int placementId;
    public final Object bannerSize;
    public final Object refreshMode;
    public boolean enabled = true;

    public RequestData(String requestId, String sessionId, int adType, int placementId, Object bannerSize, Object refreshMode) {
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.adType = adType;
        this.placementId = placementId;
        this.bannerSize = bannerSize;
        this.refreshMode = refreshMode;
    }

    @Override
    public String toString() {
        return "{request_id=" + requestId + ", session_id=" + sessionId + ", ad_type=" + adType
                + ", placement_id=" + placementId + "}";
    }
}

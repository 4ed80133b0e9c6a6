package ads;

/** Stand-in for the mediation SDK's exchange headers of an analytics event. */
public class AdHeaders {
    public final String network;
    public final String adomain;
    public final String campaignId;
    public final String creativeId;
    public final String session;

    public AdHeaders(String network, String adomain, String campaignId, String creativeId, String session) {
        this.network = network;
        this.adomain = adomain;
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.session = session;
    }
}

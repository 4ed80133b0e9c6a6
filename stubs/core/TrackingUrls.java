package core;

/** Stand-in for the mediation SDK's tracking urls of an exchange fill; nothing is shown here, so none is called. */
public class TrackingUrls {
    public static final TrackingUrls NO_TRACKING = new TrackingUrls("", "", "");

    public TrackingUrls(String impression, String click, String completion) {
    }
}

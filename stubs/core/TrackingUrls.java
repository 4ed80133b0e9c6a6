package core;

/** Stand-in for the mediation SDK's tracking urls of an exchange fill. */
public class TrackingUrls {
    public static final TrackingUrls NO_TRACKING = new TrackingUrls("", "", "");

    public final String impression;
    public final String click;
    public final String completion;

    public TrackingUrls(String impression, String click, String completion) {
        this.impression = impression;
        this.click = click;
        this.completion = completion;
    }
}

package app.ads.hook;

/** Offer wall callbacks; each one is optional. */
public class OfferWallCallback {
    public void onRewarded(String info, String source, String label, double value, String unit, String extra) {}

    public void onRewardVerified(String info, String source, String label, double value, String unit, String extra) {}

    public void onClosed(String info) {}

    public void onError(String info) {}
}

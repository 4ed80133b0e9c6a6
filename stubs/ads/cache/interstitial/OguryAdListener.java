package ads.cache.interstitial;

/** Stand-in for the mediation SDK's Ogury ad callbacks. */
public interface OguryAdListener {
    void onAdReady(Object ad);

    void onLoadFailure(AdMarker loadError);

    void onDisplayFailure(AdMarker displayFailure);

    void onImpression();
}

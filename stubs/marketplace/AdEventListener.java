package marketplace;

/** Stand-in for the marketplace SDK's ad event listener. */
public interface AdEventListener {
    void onImpression();

    void onClick();

    void onClose();

    void onError(AdError error);
}

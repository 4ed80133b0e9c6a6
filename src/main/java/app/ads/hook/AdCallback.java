package app.ads.hook;

/** Splash and app-open ad callbacks; each one is optional. */
public interface AdCallback {
    default void onClose() {}

    default void onViewShown() {}

    default void onViewHidden() {}
}

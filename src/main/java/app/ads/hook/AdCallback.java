package app.ads.hook;

/** Splash and app-open ad callbacks; each one is optional. */
public interface AdCallback {
    default void onShow() {}

    default void onClose() {}

    default void onFailed() {}

    default void onViewShown() {}

    default void onViewHidden() {}
}

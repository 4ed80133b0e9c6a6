package app.ads;

import android.view.View;

/** Callback of an ad view controller for an ad of type A shown in a view of type B. */
public interface AdViewCallback<A, B extends View> {
}

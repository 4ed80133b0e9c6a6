/*
 * Base for binders that put a controller's ads into a view of type B: subclasses load, show and
 * create the view, while findAd looks up the ad's entry in the wrapped controller's deque.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import ad.core.BaseAdEventListener;
import ad.core.AdLoadCallback;
import ad.core.AdAdapterBase;

public abstract class AdViewController<A, B extends View> {

	public final AdController<A> store;

	public AdViewController(AdController<A> store) {
		this.store = store;
	}

	public AdController<A> getStore() {
		return store;
	}

	/**
	 * Delegates to the controller's newest-first search, so null is returned when no entry holds
	 * the ad.
	 */
	public final AdEntry<A> findAd(A ad) {
		return store.findAdFor(ad);
	}

	public abstract void loadInto(Activity context, AdAdapterBase parentAd, String adUnitId, A ad, AdViewCallback<A, B> viewCallback, AdLoadCallback loadCallback);

	public abstract void showInto(Activity context, BaseAdEventListener parentAd, String adUnitId, A ad, AdViewCallback<A, B> viewCallback, AdLoadCallback loadCallback);

	public abstract B createView(A ad);
}

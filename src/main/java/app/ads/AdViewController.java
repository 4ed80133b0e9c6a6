package app.ads;

import android.app.Activity;
import android.view.View;

import ad.core.BaseAdEventListener;
import ad.core.AdLoadCallback;
import ad.core.AdAdapterBase;

public abstract class AdViewController<A, B extends View> {

	public final AdStore<A> store;

	public AdViewController(AdStore<A> store) {
		this.store = store;
	}

	public AdStore<A> getStore() {
		return store;
	}

	public final AdEntry<A> findAd(A ad) {
		return store.findAdFor(ad);
	}

	public abstract void loadInto(Activity context, AdAdapterBase parentAd, String adUnitId, A ad, AdViewCallback<A, B> viewCallback, AdLoadCallback loadCallback);

	public abstract void showInto(Activity context, BaseAdEventListener parentAd, String adUnitId, A ad, AdViewCallback<A, B> viewCallback, AdLoadCallback loadCallback);

	public abstract B createView(A ad);
}

/*
 * Base class for one ad placement. It keeps a deque of AdEntry records, with the newest entry at
 * the tail. requestLoad appends an entry whose callback sends loaded data through handleLoaded
 * into the subclass's performLoad and the info source. isLoaded, getAdView and show read the
 * newest active entry and pass it through an AdFilter that asks the package mediator. If the
 * mediator vetoes, the whole queue is cleared. The notify methods feed the Tracker and the
 * registered listeners, and reportBid and the price helpers turn the configured default or dynamic
 * price into reported values.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import security.AppSecrets;
import core.AdListener;
import internal.InternalEventListener;

import ad.core.PriceCallback;
import ad.core.AdSdk;
import ad.core.AdLoadParams;
import ad.core.AdAdapterHolder;
import ad.core.AdRequestContext;

import ad.mediation.MediationContext;
import ad.mediation.Mediator;
import ad.mediation.Mediators;
import ad.mediation.MediatorInstance;

import ad.config.AdConfig;

import info.AdInfoSource;
import info.DefaultAdInfoSource;

import device.util.DeviceInfo;
import device.util.DigestUtils;
import device.util.AppSignature;

public abstract class AdController<A> implements AdProvider {

	/**
	 * Passed through getAdType to the mediator when it is resolved, together with the placement
	 * id.
	 */
	public final AdRequestContext adType;
	public final AdConfig.AdPlacement config;
	/**
	 * When false, clearExpired always asks entries to expire; when true, only a forced clear does.
	 * It is also passed to AdEntry.claim in tryShow.
	 */
	public final boolean keepAlive;
	/**
	 * Set to 4 by requestLoad and to the bid result by reportBid; reportBid branches on its values
	 * 0 to 3.
	 */
	public int state = 0;
	public final AdInfoSource infoSource;
	public final Deque<AdEntry<A>> ads = new ArrayDeque<>();
	/**
	 * Guarded by synchronizing on the list itself, not on the controller, so listeners can be
	 * added while a synchronized controller method runs.
	 */
	public final List<AdListener> listeners = new ArrayList<>();
	public final Tracker tracker = new Tracker();

	/**
	 * 构造函数
	 *
	 * @param adType     广告类型
	 * @param config     广告位配置
	 */
	public AdController(AdRequestContext adType, AdConfig.AdPlacement config, boolean keepAlive, boolean autoLoad, boolean startReuse) {
		// The config is dereferenced by price, token and tracking code, so a null config is
		// rejected at construction.
		if (config == null) throw new IllegalArgumentException();
		this.adType = adType;
		this.config = config;
		this.keepAlive = keepAlive;
		this.infoSource = createInfoSource(config);
	}

	@Override
	public final synchronized boolean isLoaded() {
		AdEntry<A> adEntry = getCurrentAd();
		if (adEntry == null) return false;
		AdFilter filter = new AdFilter();
		// The filter may set cleanAll while judging the entry, which is why it is checked after
		// passes rather than before.
		final boolean ok = adEntry.passes(filter);
		// A mediator veto invalidates every queued ad, not just this one, so all entries are
		// force-expired and removed.
		if (filter.cleanAll) {
			clearExpired(true);
			return false;
		}
		return ok;
	}

	@Override
	public final synchronized AdAdapterHolder getAdView(Context context, String placementId) {
		// isLoaded can clear the deque as a side effect, so the emptiness check must come after
		// it.
		if (!isLoaded()) return null;
		if (ads.isEmpty()) return null;
		A ad = getCurrentData();
		return ad == null ? null : this.createAdView(context, placementId, ad);
	}

	@Override
	public final synchronized boolean show(Activity activity, ViewGroup container, String placementId, AdResult result) {
		if (!isLoaded()) return false;
		if (ads.isEmpty()) return false;
		A ad = getCurrentData();
		if (ad == null)
			return false;
		// The result is attached to the entry that holds this exact ad, searched from newest to
		// oldest, before the subclass displays it.
		findAdFor(ad).bindResult(ad, result);
		return performShow(activity, container, placementId, ad);
	}

	@Override
	public final synchronized boolean requestLoad(Context context, AdLoadParams request, AdResult attribution) {
		// A usable tail entry means a load is already pending or done, so no second request is
		// started and false is returned.
		if (getValidAd() != null) return false;
		// drop entries that have already expired
		Iterator<AdEntry<A>> iterator = ads.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isExpired()) {
				iterator.remove();
			}
		}
		// The entry's callback is what later routes loaded data into handleLoaded, which casts it
		// to the controller's ad type.
		AdEntry<A> entry = new AdEntry<>(attribution, data -> handleLoaded(data));
		ads.add(entry);
		state = 4;
		// The entry is queued and state set before performRequest, so a subclass that answers at
		// once finds the new entry at the tail.
		performRequest(context, request);
		return true;
	}

	@Override
	public synchronized void destroy() {
		clearExpired(false);
	}

	@Override
	public void addListener(AdListener listener) {
		if (listener == null) return;
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Runs the subclass's performLoad first, then records the ad with the info source.
	 */
	private void handleLoaded(Object adData) {
		A ad = (A) adData;
		performLoad(ad);
		infoSource.onLoaded(ad);
	}

	public MediationContext getAdInfo() {
		AdEntry<A> entry = getCurrentAd();
		A data = entry == null ? null : entry.getAd();
		return data == null ? null : infoSource.infoFor(data);
	}

	@Override
	public double getPrice() {
		if (config.dynamicPrice) {
			AdEntry<A> entry = getCurrentAd();
			A data = entry == null ? null : entry.getAd();
			if (data == null) return -1;
			return getPriceOf(data);
		}
		return config.defaultPrice;
	}

	@Override
	public AdRequestContext getAdType() {
		return adType;
	}

	@Override
	public AdConfig.AdPlacement getPid() {
		return config;
	}

	@Override
	public void reportBid(String bidId, double bidPrice, double winPrice, int result) {
		if (!config.dynamicPrice) return;
		// States 0 and 1 end the report and reset to 0, so after a winning report (state 1) the
		// next call only resets.
		if (state == 0 || state == 1) {
			state = 0;
			return;
		}
		// From state 2 or 3 only a winning result (1) goes on; any other state, such as 4 after
		// requestLoad, accepts every result.
		if (state != 2 && state != 3 || result == 1) {

			AdEntry<A> entry = getCurrentAd();
			if (entry != null) {
				A data = entry.getAd();
				if (data != null) {
					state = result;
					boolean isWon = result == 1;
					double reportedPrice;
					try {
						// delta is a whole number from 1 to 5. For bidPrice 2.00 and delta 3, the
						// reported price is min(1.97, winPrice + 999), usually 1.97. For bidPrice
						// 0.02 it would be -0.01, which is not above zero, so bidPrice is used
						// instead. A NaN result also falls back.
						int delta = (int) Math.floor(1 + Math.random() * 5);
						reportedPrice = Math.min(bidPrice - delta * 0.01, winPrice + 999);
						if (!(reportedPrice > 0)) {
							reportedPrice = bidPrice;
						}
					} catch (Exception e) {
						reportedPrice = bidPrice;
					}
					onPriceReport(data, bidId, bidPrice, reportedPrice, isWon, result);
				}
			}
		}
	}

	public AdInfoSource createInfoSource(AdConfig.AdPlacement config) {
		return DefaultAdInfoSource.INSTANCE;
	}

	public double getDefaultPrice(A ad) {
		// For example, a default price of 1500 yields 1.5.
		return config.defaultPrice / 1000.0;
	}

	public void onPriceReport(A data, String bidId, double bidPrice, double reportedPrice, boolean isWon, int result) {

	}

	public double getPriceOf(A ad) {
		return 0.0;
	}

	public long getTimestamp(AdEntry<A> entry) {
		return entry != null ? entry.getTime() : 0L;
	}

	public AdResult getResultOf(AdEntry<A> entry) {
		AdResult attr = entry != null ? entry.getResult() : null;
		return attr == null ? new AdResult("", 0) : attr;
	}

	public AdEntry<A> peekLastAd() {
		return ads.peekLast();
	}

	/**
	 * Walks from the tail, so the newest entry matching the ad wins; null when none matches.
	 */
	public AdEntry<A> findAdFor(A ad) {
		Iterator<AdEntry<A>> iterator = ads.descendingIterator();

		while (iterator.hasNext()) {
			AdEntry<A> item = iterator.next();
			if (item.matches(ad)) {
				return item;
			}
		}

		return null;
	}

	public AdResult getResultFor(A ad, AdEntry<A> entry) {
		// A missing entry or a missing result both give an empty AdResult with 0 instead of null.
		AdResult attr = entry != null ? entry.resultFor(ad) : null;
		return attr == null ? new AdResult("", 0) : attr;
	}

	public AdAdapterHolder createAdView(Context context, String adUnitId, A ad) {
		return null;
	}


	public boolean isValid(A ad) {
		return ad != null;
	}

	public abstract void performRequest(Context context, AdLoadParams request);

	public abstract void performLoad(A ad);

	public abstract boolean performShow(Activity activity, ViewGroup container, String adUnitId, A ad);

	public void notifyLoadSuccess(A ad, Map<String, String> extra) {
		this.tracker.trackLoad();
		synchronized (listeners) {
			for (AdListener l : listeners) {
				// Listeners get the ad's description only when the default mediator is ready,
				// otherwise null.
				l.onLoaded(Mediators.defaultMediator.isReady() ? this.infoSource.describe(ad) : null, extra);
			}
		}
	}

	public void notifyDismissed(A ad, boolean completed, int index, Map<String, String> extra) {
		this.tracker.trackDismiss(completed, index);
		synchronized (listeners) {
			for (AdListener l : listeners) {
				l.onDismissed(completed, index, extra);
			}
		}
	}

	public void notifyRewarded(A ad, Map<String, String> extra) {
		this.tracker.trackFill();
		addPriceParam(ad, extra);
		synchronized (listeners) {
			for (AdListener l : listeners) {
				l.onRewarded(extra);
			}
		}
	}

	public void notifyShown(A ad, Map<String, String> extra) {
		String pid = this.config.placementId;
		this.tracker.trackClose();
		// The SDK-wide price callback, when one is set, gets the placement id and the default
		// price divided by 1000.
		PriceCallback priceListener = AdSdk.getPriceListener();
		if (priceListener != null) {
			priceListener.onPriceUpdate(pid, this.getDefaultPrice(ad));
		}
		addPriceParam(ad, extra);
		synchronized (listeners) {
			for (AdListener l : listeners) {
				l.onShown(Mediators.defaultMediator.isReady() ? this.infoSource.describe(ad) : null, extra);
			}
		}
	}

	public void notifyDisplayed(A ad, AdEntry<A> adA) {
		this.tracker.trackClick();
		synchronized (listeners) {
			for (AdListener l : listeners) {
				l.onDisplayed();
			}
		}
	}

	public void notifyError(A ad, int code, String message) {
		this.tracker.trackFailure(code, message);
		synchronized (listeners) {
			for (AdListener l : listeners) {
				l.onError(code, message);
			}
		}
	}

	public void notifyLoadFailed(int code, String message) {
		AdEntry<A> entry = getValidAd();
		// Only the tail entry, and only if it is still usable, is dismissed before listeners hear
		// of the failure.
		if (entry != null) entry.dismiss();
		this.tracker.trackError(code, message);
		synchronized (listeners) {
			for (AdListener l : listeners) {
				l.onLoadFailed(code, message);
			}
		}
	}

	public abstract void performFail(A ad, int code, String message);

	/**
	 * Both failure helpers use the same fixed error code; this one reports a load failure, the
	 * next hands the ad to the subclass's performFail.
	 */
	public void failWithMessage(String message) {
		notifyLoadFailed(-975312468, message);
	}

	public void failAdWithMessage(A ad, String message) {
		performFail(ad, -975312468, message);
	}

	public void notifyDestroyed(AdLoadParams request) {
		this.tracker.trackImpression();
		try {
			// Listeners are called on a snapshot, and any exception, including one thrown by a
			// listener, is swallowed and stops the remaining calls.
			List<AdListener> copy = new ArrayList<>(listeners);
			if (!copy.isEmpty()) {
				for (AdListener l : copy) {
					if (l != null) {
						l.onDestroyed();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public final MediationContext getAdInfoFor(A ad) {
		return infoSource.describe(ad);
	}

	public final String buildToken(String info) {
		// A fresh random int is appended each time, so two calls with the same info give different
		// digests.
		String randomString = Integer.toString(new Random().nextInt());
		StringBuilder str = new StringBuilder();
		str.append(AppSecrets.getSecret()).append(info).append(this.config.placementId).append(randomString);
		return DigestUtils.digestString(str.toString());
	}

	public final AdEntry<A> getCurrentAd() {
		// Returns the newest entry whose isActive is true, skipping inactive ones toward the head,
		// or null if none is active.
		Iterator<AdEntry<A>> iterator = ads.descendingIterator();

		AdEntry<A> entry;
		do {
			if (!iterator.hasNext()) return null;
			entry = iterator.next();
		} while (!entry.isActive());

		return entry;
	}

	public final AdEntry<A> getValidAd() {
		// Unlike getCurrentAd, only the tail entry is checked; an older usable entry is ignored.
		AdEntry<A> entry = peekLastAd();
		return entry != null && entry.isUsable() ? entry : null;
	}

	public final A getCurrentData() {
		AdEntry<A> entry = getCurrentAd();
		return entry == null ? null : entry.peekAd();
	}

	public void clearExpired(boolean force) {
		// Every entry is told whether to expire; entries that then report expired are removed, and
		// the rest stay.
		final boolean expire = !this.keepAlive || force;
		Iterator<AdEntry<A>> iterator = ads.iterator();

		while (iterator.hasNext()) {
			AdEntry<A> entry = iterator.next();
			if (entry != null) {
				entry.expire(expire);
				if (!entry.isExpired()) {
					continue;
				}
			}
			iterator.remove();
		}
	}

	public final String encodeParams(String appName, String keyword, Map<String, Object> extra) {
		JSONObject payload = new JSONObject();

		try {
			payload.put(Keys.Strings.get("", ""), this.config.placementId);
			payload.put(Keys.Strings.get("", ""), AdSdk.getConfig().appKey);
			payload.put(Keys.Strings.get("", ""), AppSignature.getSignatureHash(AdSdk.getAppContext()));
			payload.put(Keys.Strings.get("", ""), AdSdk.getAppContext().getPackageName());
			payload.put(Keys.Strings.get("", ""), AdSdk.getConfig().appKey);
			payload.put(Keys.Strings.get("", ""), keyword);
			payload.put(Keys.Strings.get("", ""), appName);
			payload.put(Keys.Strings.get("", ""), AdSdk.getLogLevel());
			payload.put(Keys.Strings.get("", ""), DeviceInfo.getVersionCode());
			payload.put(Keys.Strings.get("", ""), DeviceInfo.getSdkVersion());
			if (extra != null) {
				for (Map.Entry<String, Object> item : extra.entrySet()) {
					payload.put(item.getKey(), item.getValue());
				}
			}
		} catch (JSONException e) {
		}

		// The JSON is salted and masked: three random base-36 digits are inserted after the fifth
		// character, and every other byte is XORed with the key at a position offset by the
		// product of those digits.
		String raw = payload.toString();
		String key = Keys.Strings.get("", "");
		byte[] keyBytes = key.getBytes();
		int keyLength = keyBytes.length;
		// The salt range is the floor of the cube root of the key length, capped at 35. For
		// example, a 64-byte key gives 4, so each digit is 1 to 4.
		int saltLen = (int) Math.cbrt(keyLength);
		saltLen = Math.min(saltLen, 35);
		StringBuilder payloadBuffer = new StringBuilder(raw);
		StringBuilder saltBuffer = new StringBuilder();
		int seed = 1;

		for (int i = 0; i < 3; ++i) {
			// Each number is at most 35, so it prints as a single base-36 character; the three
			// characters land at indices 5 to 7. For example, the numbers 2, 3 and 4 give salt
			// "234" and seed 24.
			int num = (new Random()).nextInt(saltLen) + 1;
			seed *= num;
			saltBuffer.append(Integer.toString(num, 36));
		}

		payloadBuffer.insert(5, saltBuffer);
		String salted = payloadBuffer.toString();
		int adjustedLen = payloadBuffer.length();
		byte[] src = salted.getBytes();
		byte[] dest = new byte[adjustedLen];

		for (int i = 0; i < adjustedLen; ++i) {
			// Indices 5 to 7 are the salt digits and stay unmasked, so seed can be rebuilt from
			// them.
			if (i > 4 && i < 8) {
				dest[i] = src[i];
			} else {
				// With seed 24 and a 64-byte key, byte 0 uses key byte 24 and byte 40 wraps to key
				// byte 0.
				int t = (i + seed) % keyLength;
				dest[i] = (byte) (src[i] ^ keyBytes[t]);
			}
		}

		// NO_WRAP keeps the Base64 on one line before it is URL-encoded.
		String encrypted = Base64.encodeToString(dest, Base64.NO_WRAP);
		String token = Keys.Strings.get("", "");

		try {
			encrypted = URLEncoder.encode(encrypted, token);
		} catch (UnsupportedEncodingException e) {
		}
		return encrypted;
	}

	public final void addPriceParam(A ad, Map<String, String> extra) {
		if (extra == null) extra = new HashMap<>();
		// The price is divided by 1000 before it is stored as a string, matching getDefaultPrice.
		double price = config.dynamicPrice ? getPriceOf(ad) : config.defaultPrice;
		String value = String.valueOf(price / 1000.0);
		extra.put(Keys.Strings.get("", ""), value);
	}

	public final boolean handleClick(MediatorInstance instance, A ad) {
		// This applies the same mediator test as AdFilter. When the instance allows canLoad, the
		// load is failed and every entry is force-cleared, and true tells tryShow to stop.
		if (instance != null && instance.canLoad(instance.isReady() ? getAdInfoFor(ad) : null)) {
			this.failWithMessage(Keys.Strings.get("", ""));
			clearExpired(true);
			return true;
		}
		return false;
	}

	public final void tryShow(A ad) {
		Mediator mediator = Mediators.packageMediator;
		MediatorInstance instance = mediator.resolve(this.config.placementId, this.getAdType());
		if (this.handleClick(instance, ad)) return;
		AdEntry<A> entry = getValidAd();
		// Only the tail entry may claim the ad. A missing or unusable entry, or a refused claim,
		// ends in failWithMessage instead of notifyDisplayed.
		boolean started = entry != null && entry.claim(ad, keepAlive);

		if (started) notifyDisplayed(ad, entry);
		else {
			this.failWithMessage(Keys.Strings.get("", ""));
		}
	}

	/**
	 * Forwards each lifecycle event with this placement's config to the SDK's event listener, and
	 * does nothing when none is registered.
	 */
	public class Tracker {
		public void trackLoad() {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdRequest(AdController.this.config);
		}

		public void trackFill() {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdFill(AdController.this.config);
		}

		public void trackClick() {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdClick(AdController.this.config);
		}

		public void trackError(int code, String message) {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdError(AdController.this.config, code, message);
		}

		public void trackClose() {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdDismiss(AdController.this.config);
		}

		public void trackImpression() {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdImpression(AdController.this.config);
		}

		public void trackFailure(int code, String message) {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdTimeout(AdController.this.config, code, message);
		}

		public void trackDismiss(boolean completed, int index) {
			InternalEventListener listener = AdSdk.getEventListener();
			if (listener != null) listener.onAdReward(AdController.this.config, completed, index);
		}
	}

	public class AdFilter implements AdEntry.Gate<A> {
		/**
		 * Once set, it makes every later accept return false, and isLoaded uses it to force-clear
		 * the queue.
		 */
		public boolean cleanAll;

		@Override
		public boolean accept(A ad) {
			final boolean exhausted = this.cleanAll;
			if (exhausted) return false;
			if (!isValid(ad)) return false;
			Mediator mediator = Mediators.packageMediator;
			MediatorInstance instance = mediator.resolve(config.placementId, getAdType());
			// Without a mediator instance, or when canLoad refuses, the ad is accepted; canLoad
			// gets the ad's info only when the instance is ready.
			if (instance == null || !instance.canLoad(instance.isReady() ? getAdInfoFor(ad) : null)) {
				return true;
			}
			this.cleanAll = true;
			return false;
		}
	}
}

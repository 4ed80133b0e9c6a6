package app.ads;

/** One requested ad of a placement: pending until its ad is set, then usable once (or kept alive) until it expires. */
public class AdEntry<A> {
    public static final long TTL_MS = 60 * 60 * 1000L;

    public interface Gate<A> {
        boolean accept(A ad);
    }

    public interface LoadCallback {
        void onLoaded(Object ad);
    }

    public final AdResult result;
    public final LoadCallback callback;
    public final long time = System.currentTimeMillis();
    public A ad;
    public AdResult showResult;
    public boolean dismissed;
    public boolean claimed;
    public boolean expired;

    public AdEntry(AdResult result, LoadCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    public void setAd(A ad) {
        this.ad = ad;
        if (callback != null) callback.onLoaded(ad);
    }

    public boolean passes(Gate<A> gate) {
        return ad != null && gate.accept(ad);
    }

    public boolean isExpired() {
        return expired || dismissed || System.currentTimeMillis() - time > TTL_MS;
    }

    /** Loaded, not expired, not used. */
    public boolean isActive() {
        return ad != null && isUsable();
    }

    /** Pending or loaded, not expired, not used. */
    public boolean isUsable() {
        return !claimed && !isExpired();
    }

    public A getAd() {
        return isActive() ? ad : null;
    }

    public A peekAd() {
        return ad;
    }

    public void bindResult(A ad, AdResult result) {
        if (matches(ad)) showResult = result;
    }

    public long getTime() {
        return time;
    }

    public AdResult getResult() {
        return result;
    }

    public boolean matches(A ad) {
        return this.ad != null && this.ad == ad;
    }

    public AdResult resultFor(A ad) {
        if (!matches(ad)) return null;
        return showResult != null ? showResult : result;
    }

    public void dismiss() {
        dismissed = true;
    }

    /** Starts showing the ad; unless kept alive, the entry is used up. */
    public boolean claim(A ad, boolean keepAlive) {
        if (!matches(ad) || !isUsable()) return false;
        claimed = !keepAlive;
        return true;
    }

    public void expire(boolean expire) {
        if (expire) expired = true;
    }
}

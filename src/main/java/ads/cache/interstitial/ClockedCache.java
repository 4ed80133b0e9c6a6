package ads.cache.interstitial;

import com.fyber.fairbid.internal.Utils;

import java.util.LinkedHashMap;

import runtime.NullChecks;

/**
 * Pairs a clock helper with an insertion-ordered timestamp map that starts empty. Iteration
 * follows insertion order.
 */
public final class ClockedCache {
    public final LinkedHashMap timestamps;
    public final Utils.a_2 clockHelper;

    public ClockedCache(Utils.a_2 clockHelper) {
        NullChecks.checkParameterNotNull(clockHelper, "clockHelper");
        this.clockHelper = clockHelper;
        this.timestamps = new LinkedHashMap();
    }
}

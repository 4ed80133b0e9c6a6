/*
 * Pairs a required clock helper with a LinkedHashMap named timestamps, which starts empty and
 * keeps its entries in insertion order. Both fields are public for other code to use.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.internal.Utils;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ClockedCache {
    public final LinkedHashMap timestamps;
    public final Utils.ClockHelper clockHelper;

    public ClockedCache(Utils.ClockHelper clockHelper) {
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        this.clockHelper = clockHelper;
        this.timestamps = new LinkedHashMap();
    }
}

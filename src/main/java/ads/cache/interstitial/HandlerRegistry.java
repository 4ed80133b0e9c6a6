/*
 * Maps result-type codes 0 to 6 to one handler instance each, held in a SparseArray, so a lookup
 * for any other code finds no handler.
 */
package ads.cache.interstitial;

import android.util.SparseArray;

public final class HandlerRegistry {
    /**
     * An initial capacity of 10 covers the seven entries added in the constructor.
     */
    public final SparseArray<ResultHandler> handlers = new SparseArray(10);

    public HandlerRegistry() {
        super();
        this.handlers.put(0, new TypeZeroResultHandler());
        this.handlers.put(1, new TypeOneResultHandler());
        this.handlers.put(2, new TypeTwoResultHandler());
        this.handlers.put(3, new TypeThreeResultHandler());
        this.handlers.put(4, new TypeFourResultHandler());
        this.handlers.put(5, new TypeFiveResultHandler());
        this.handlers.put(6, new TypeSixResultHandler());
    }
}

/*
 * Tests whether a single value meets some condition.
 */
package ads.cache.interstitial;

public interface ValueFilter<V> {
    boolean matches(V value);
}

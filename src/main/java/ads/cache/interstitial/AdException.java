/*
 * Base checked exception type for ad errors, carrying only a message.
 */
package ads.cache.interstitial;

public abstract class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}

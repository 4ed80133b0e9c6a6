/*
 * Reports whether use of the advertising identifier is turned off.
 */
package ads.cache.interstitial;

public interface AdvertisingIdProvider {
    boolean isAdvertisingIdDisabled();
}

/*
 * Receives a new price value for a given id; AdSdk holds one shared instance.
 */
package ad.core;

public interface PriceCallback {
    void onPriceUpdate(String id, double newPrice);
}

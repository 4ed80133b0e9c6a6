/*
 * Marker interface for a loaded ad object; NativeAdWrapper implements it.
 */
package ad.core;

public interface AdInstance {
}

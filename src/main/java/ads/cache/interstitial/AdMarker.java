/*
 * Empty marker interface; AdShowListener takes it as the type of a show error.
 */
package ads.cache.interstitial;

public interface AdMarker {
    // marker
}

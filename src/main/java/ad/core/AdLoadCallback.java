/*
 * Callbacks for load start and end and for play start, end and error, each keyed by string
 * identifiers.
 */
package ad.core;

public interface AdLoadCallback {
    void onLoadStart(String str, String str2, String str3);

    void onLoadEnd(String str, String str2, String str3);

    void onPlayStart(String str);

    void onPlayEnd(String str);

    void onPlayError(String str, String str2, String str3);
}

/*
 * Reports the end of a load: an error message or the id of the loaded unit.
 */
package ad.core;

public interface ErrorCallback {
    void onError(String str);

    void onLoaded(String unitId);
}

/*
 * Single-method callback carrying whether the service exists and the fetched id.
 */
package app.deviceid;

/** The answer of a fetch: whether the vendor service is there, and the id it gave (or null). */
public interface FetchCallback {
    void onFetched(boolean supported, String id);
}

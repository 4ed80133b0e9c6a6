/*
 * Two-method callback that carries no data, only success or failure.
 */
package callback;

/** Whether the country list could be loaded. */
public interface CountryCallback {
    void onSuccess();

    void onFailure();
}

/*
 * Keeps the constructor's URL in a final field and returns it unchanged.
 */
package core;

/** An {@link ApiConfig} given by its full URL. */
public class UrlApiConfig implements ApiConfig {
    public final String url;

    public UrlApiConfig(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

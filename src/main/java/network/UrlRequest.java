/*
 * Carries a fixed URL, which HttpClient reads through getUrl when it builds the POST request.
 */
package network;

import api.ApiRequest;

/** A POST request to a full URL. */
public class UrlRequest implements ApiRequest {
    private final String url;

    public UrlRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

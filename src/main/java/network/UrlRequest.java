package network;

import api.ApiRequest;

/** A POST request to a full URL. */
public class PostRequestBuilder implements ApiRequest {
    private final String url;

    public PostRequestBuilder(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

package api;

/** A request of the HTTP engine: where it goes. */
public interface ApiRequest {
    String getUrl();
}

/*
 * Declares a single method that returns the server URL as a string.
 */
package core;

/** Where the app's own server answers. */
public interface ApiConfig {
    String getUrl();
}

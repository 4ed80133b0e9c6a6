/*
 * One Gson with default settings, built once and shared; Gson instances are thread-safe.
 */
package json;

import com.google.gson.Gson;

/** The app's shared Gson. */
public final class GsonHolder {
  private static final Gson GSON = new Gson();

  private GsonHolder() {}

  public static Gson getGson() {
    return GSON;
  }
}

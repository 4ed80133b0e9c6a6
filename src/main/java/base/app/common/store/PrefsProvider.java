/*
 * Each getInstance builds a new wrapper. Android returns the same SharedPreferences object for the
 * same file name within a process, so all wrappers share the "game_prefs" data.
 */
package base.app.common.store;

import android.content.Context;
import android.content.SharedPreferences;

/** Gives the game bridge's preferences file. */
public final class PrefsProvider {
  private final SharedPreferences prefs;

  private PrefsProvider(Context context) {
    prefs = context.getApplicationContext().getSharedPreferences("game_prefs", Context.MODE_PRIVATE);
  }

  public static PrefsProvider getInstance(Context context) {
    return new PrefsProvider(context);
  }

  public SharedPreferences getPrefs() {
    return prefs;
  }
}

/*
 * Two static slots that stay null until startup code assigns them; readers get whatever was set
 * last.
 */
package base.app.common.store;

import android.app.Activity;
import android.content.Context;

/** The application context and the game's activity, set at the start. */
public final class GlobalContext {
    public static Context context;
    public static Activity activity;

    private GlobalContext() {}
}

/*
 * Opens the SharedPreferences file ad_sdk in private mode once, when the class loads, and shares
 * that one object with every user.
 */
package internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** The ad SDK's own preferences file. */
public final class Prefs {
    public static final SharedPreferences preferences = Utils.getApp().getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);

    private Prefs() {}
}

/*
 * Registers the application with utilcode's Utils, which PrefStore, ActivityUtil and
 * AppOpenAdSettings read through getApp, then starts the AppLovin SDK.
 */
package sdk;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;
import com.blankj.utilcode.util.Utils;

/** Starts the outside SDKs the app needs before anything else. */
public final class SdkInitializer {
    private SdkInitializer() {}

    public static void initialize(Application application) {
        Utils.init(application);
        AppLovinSdk.getInstance(application).initializeSdk();
    }
}

/*
 * Offers a static hook that takes an init callback and a message for reporting init errors.
 */
package ad.core;

public final class SdkInitHelper {
    public static void reportInitError(AdSdk.InitCallback callback, String str) {
    }
}

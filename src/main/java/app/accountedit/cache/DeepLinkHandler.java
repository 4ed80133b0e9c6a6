/*
 * Produces two strings, cachedCampaign and cachedSource, for a callback. Values already saved in
 * PrefStore are returned when both are non-empty. Otherwise the dynamic link carried by the launch
 * intent is resolved, and its two query parameters are saved and passed on. Where no link, no URI
 * or an error comes back, the callback gets two empty strings. The static launchIntent is shared
 * across calls and can be set in advance with setLaunchIntent.
 */
package app.accountedit.cache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function2;

import deeplink.DynamicLinkClient;
import deeplink.DeepLinkData;

import kotlin.Unit;

import prefs.PrefStore;

import kotlin.jvm.internal.Intrinsics;

import crypt.StringCrypt;

/**
 * Resolves deep-link query parameters, caching them in the preference store.
 */
public final class DeepLinkHandler {

    public static final DeepLinkHandler instance = new DeepLinkHandler();
    /**
     * Static, so an intent set here, or taken from the first activity that resolves a link, is
     * reused by later calls even from other activities.
     */
    public static Intent launchIntent;

    public void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }

    public void resolveDeepLink(Activity activity, Function2<? super String, ? super String, Unit> callback) {
        Intrinsics.checkNotNull(activity, StringCrypt.decrypt(
                "", ""));
        Intrinsics.checkNotNull(callback, StringCrypt.decrypt(
                "", ""));
        String cachedCampaign = PrefStore.getValue(StringCrypt.decrypt("", ""), "");
        String cachedSource = PrefStore.getValue(StringCrypt.decrypt("", ""), "");
        Intrinsics.checkNotNullExpressionValue(cachedCampaign, StringCrypt.decrypt(
                "", ""));
        // Both saved values must be non-empty to skip the lookup; for example, a saved campaign
        // with an empty source still resolves the link again.
        if (cachedCampaign.length() > 0) {
            Intrinsics.checkNotNullExpressionValue(cachedSource, StringCrypt.decrypt("", ""));
            if (cachedSource.length() > 0) {
                callback.invoke(cachedCampaign, cachedSource);
                return;
            }
        }
        if (launchIntent == null) {
            launchIntent = activity.getIntent();
        }
        DynamicLinkClient.getInstance().getDynamicLink(launchIntent)
                .addOnSuccessListener(activity, linkData -> DeepLinkHandler.handleLink(callback, linkData))
                .addOnFailureListener(activity, error -> DeepLinkHandler.reportFailure(callback, error));
    }

    public static void handleLink(Function2<? super String, ? super String, Unit> callback,
                                  DeepLinkData linkData) {
        Intrinsics.checkNotNull(callback, StringCrypt.decrypt(
                "", ""));
        // A successful lookup may carry no data or no URI; both cases fall to the empty-string
        // branch below.
        Uri uri = linkData != null ? linkData.getUri() : null;
        if (uri != null) {
            String campaign = uri.getQueryParameter(StringCrypt.decrypt(
                    "", ""));
            // A missing parameter becomes an empty string, so neither the saved pair nor the
            // callback ever receives null.
            if (campaign == null) {
                campaign = "";
            }
            String source = uri.getQueryParameter(StringCrypt.decrypt(
                    "", ""));
            if (source == null) {
                source = "";
            }
            // Saving the pair lets the next resolveDeepLink call answer from PrefStore without a
            // lookup, provided both values are non-empty.
            PrefStore.putValue(StringCrypt.decrypt("", ""), campaign);
            PrefStore.putValue(StringCrypt.decrypt("", ""), source);
            callback.invoke(campaign, source);
        } else {
            callback.invoke("", "");
        }
    }

    /**
     * The error is only null-checked, not logged or passed on, and the caller sees the same empty
     * pair as for a link without a URI.
     */
    public static void reportFailure(Function2<? super String, ? super String, Unit> callback, Exception error) {
        Intrinsics.checkNotNull(callback, StringCrypt.decrypt(
                "", ""));
        Intrinsics.checkNotNull(error, StringCrypt.decrypt(
                "", ""));
        callback.invoke("", "");
    }
}

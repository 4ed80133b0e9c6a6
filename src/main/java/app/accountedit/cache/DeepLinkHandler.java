package app.accountedit.cache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import functions.Preconditions;

import deeplink.DynamicLinkClient;
import deeplink.DeepLinkData;

import results.VoidResult;

import prefs.PrefStore;

import checks.NullChecks;

import crypt.StringCrypt;

/**
 * Resolves deep-link query parameters, caching them in the preference store.
 */
public final class DeepLinkHandler {

    public static final DeepLinkHandler instance = new DeepLinkHandler();
    public static Intent launchIntent;

    public void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }

    public void resolveDeepLink(Activity activity, Preconditions<? super String, ? super String, VoidResult> callback) {
        NullChecks.checkNotNull(activity, StringCrypt.decrypt(
                "", ""));
        NullChecks.checkNotNull(callback, StringCrypt.decrypt(
                "", ""));
        String cachedCampaign = PrefStore.getValue(StringCrypt.decrypt("", ""), "");
        String cachedSource = PrefStore.getValue(StringCrypt.decrypt("", ""), "");
        NullChecks.checkNotNullValue(cachedCampaign, StringCrypt.decrypt(
                "", ""));
        if (cachedCampaign.length() > 0) {
            NullChecks.checkNotNullValue(cachedSource, StringCrypt.decrypt("", ""));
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

    public static void handleLink(Preconditions<? super String, ? super String, VoidResult> callback,
                                  DeepLinkData linkData) {
        NullChecks.checkNotNull(callback, StringCrypt.decrypt(
                "", ""));
        Uri uri = linkData != null ? linkData.getUri() : null;
        if (uri != null) {
            String campaign = uri.getQueryParameter(StringCrypt.decrypt(
                    "", ""));
            if (campaign == null) {
                campaign = "";
            }
            String source = uri.getQueryParameter(StringCrypt.decrypt(
                    "", ""));
            if (source == null) {
                source = "";
            }
            PrefStore.putValue(StringCrypt.decrypt("", ""), campaign);
            PrefStore.putValue(StringCrypt.decrypt("", ""), source);
            callback.invoke(campaign, source);
        } else {
            callback.invoke("", "");
        }
    }

    public static void reportFailure(Preconditions<? super String, ? super String, VoidResult> callback, Exception error) {
        NullChecks.checkNotNull(callback, StringCrypt.decrypt(
                "", ""));
        NullChecks.checkNotNull(error, StringCrypt.decrypt(
                "", ""));
        callback.invoke("", "");
    }
}

/*
 * Holds one InMobi interstitial loaded from PMN markup and shows it through the supplied
 * AdDisplay. loadPmn must run first. It creates a listener tied to the caller's fetch future,
 * fails that future at once when the markup is empty, and otherwise builds, configures and loads
 * the interstitial before storing it. isAvailable and show both depend on that stored instance.
 * show either reports NOT_READY synchronously or hands the real show call to the UI executor.
 */
package ads.cache.interstitial;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.inmobi.ads.InMobiInterstitial;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

public final class InMobiCachedInterstitialAd implements CachedAd {
    public final AdDisplay adDisplay;
    public InMobiAdListener adListener;
    public final Context context;
    /**
     * Extra key/value pairs that are merged into the interstitial's extras on each load.
     */
    public final Map<String, String> cpraExtras;
    public InMobiInterstitial inMobiInterstitial;
    public final String logTag;
    public final long placementId;
    public final ExecutorService uiExecutor;

    public InMobiCachedInterstitialAd(long placementId, Context context, LinkedHashMap<String, String> cpraExtras, ExecutorService uiExecutor, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cpraExtras, "cpraExtra");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.placementId = placementId;
        this.context = context;
        this.cpraExtras = cpraExtras;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        // A log prefix that carries the placement id; for example, id 42 gives
        // "InMobiCachedInterstitialAd (42)".
        this.logTag = "InMobiCachedInterstitialAd (" + placementId + ')';
    }

    public final void loadPmn(PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug(this.logTag + " - loadPmn() called. PMN = " + pmnAd);
        // A new listener is created on every load and bound to that load's future, replacing any
        // earlier listener.
        InMobiAdListener inMobiAdListener = new InMobiAdListener(this, fetchResult);
        Intrinsics.checkNotNullParameter(inMobiAdListener, "<set-?>");
        this.adListener = inMobiAdListener;
        String markup = pmnAd.getMarkup();
        // Null or empty markup completes the future with an INTERNAL FetchFailure. It leaves any
        // previously stored interstitial in place, so isAvailable keeps its earlier answer.
        if (markup == null || markup.length() == 0) {
            Logger.debug(this.logTag + " - markup is null.");
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
            return;
        }
        Context context = this.context;
        long placementId = this.placementId;
        InMobiAdListener listener = this.adListener;
        InMobiAdListener currentListener = null;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adListener");
            listener = null;
        }
        InMobiInterstitial interstitial = new InMobiInterstitial(context, placementId, listener);
        // The CPRA key entries and the caller's extras are combined by Kotlin's map plus. On a key
        // present in both maps, the value from cpraExtras wins.
        interstitial.setExtras(MapsKt.plus(CpraKeys.CPRA_KEY, this.cpraExtras));
        InMobiAdListener latestListener = this.adListener;
        if (latestListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adListener");
        } else {
            currentListener = latestListener;
        }
        interstitial.setListener(currentListener);
        // The markup is passed to the SDK as UTF-8 bytes. This path does not set the fetch future.
        byte[] bytes = pmnAd.getMarkup().getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        interstitial.load(bytes);
        // The interstitial is stored only after load() is called. Until then, isAvailable returns
        // false; afterwards it defers to isReady().
        this.inMobiInterstitial = interstitial;
    }

    @Override
    public final boolean isAvailable() {
        InMobiInterstitial interstitial = this.inMobiInterstitial;
        if (interstitial != null) {
            return interstitial.isReady();
        }
        return false;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(this.logTag + " - show() called");
        AdDisplay display = this.adDisplay;
        // Availability is checked on the calling thread, and the same AdDisplay is returned in
        // both branches, so the caller can listen for the NOT_READY event or for later events.
        if (!isAvailable()) {
            display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            this.uiExecutor.execute(() -> InMobiCachedInterstitialAd.showInterstitial(this));
        }
        return display;
    }

    /**
     * Runs on the UI executor and re-reads the stored interstitial at run time.
     */
    public static final void showInterstitial(InMobiCachedInterstitialAd this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        InMobiInterstitial interstitial = this$0.inMobiInterstitial;
        Unit displayState = null;
        if (interstitial != null) {
            interstitial.show();
            displayState = Unit.INSTANCE;
        }
        // Reached only when no interstitial is stored; the case is logged and no display event is
        // sent.
        if (displayState == null) {
            Logger.error("InMobiCachedInterstitialAd - Interstitial ad was not loaded");
        }
    }
}

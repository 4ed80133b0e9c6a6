/*
 * One-argument function that takes the error from a banner request, logs it at debug level, and
 * fails the banner view's result future with that error. Its result is always Unit.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.Logger;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class BannerRequestErrorHandler extends Lambda implements Function1 {
    public final BannerView bannerView;
    
    public BannerRequestErrorHandler(BannerView bannerView) {
        super(1);
        this.bannerView = bannerView;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // A null error throws here, before anything is logged or the future is touched.
        Intrinsics.checkNotNullParameter(th, "error");

        // trimMargin strips the leading spaces up to and including the pipe, so the message logs
        // as two clean lines.
        Logger.debug(StringsKt.trimMargin("BannerView - Banner request finished with an error - " + th.getMessage() + "\n                        |Setting its result to be used on the next time interval", "|"));
        // Completes the future exceptionally, so whatever reads the result gets this throwable
        // instead of a value.
        bannerView.resultFuture.setException(th);
        return Unit.INSTANCE;
    }
}

package ads.cache.interstitial;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.Logger;

import functions.AppConfigProvider;

import core.EmptyResult;

import runtime.NullChecks;
import runtime.LambdaBase;

import text.WithdrawPresenter;

public final class BannerRequestErrorHandler extends LambdaBase implements AppConfigProvider {
    public final BannerView bannerView;
    
    public BannerRequestErrorHandler(BannerView bannerView) {
        super(1);
        this.bannerView = bannerView;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument other than a Throwable fails this cast; a null one fails the check below.
        Throwable th = (Throwable) obj;
        NullChecks.checkNotNullParameter(th, "error");
        BannerView bannerView = this.bannerView;

        Logger.debug(WithdrawPresenter.formatMessage$default("BannerView - Banner request finished with an error - " + th.getMessage() + "\n                        |Setting its result to be used on the next time interval", null, 1, null));
        bannerView.o.setException(th);
        // The error is recorded, not rethrown; callers always get the empty result.
        return EmptyResult.INSTANCE;
    }
}

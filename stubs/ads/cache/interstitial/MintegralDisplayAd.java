package ads.cache.interstitial;

import android.app.Activity;
import android.view.View;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.internal.ActivityProvider;
import com.mbridge.msdk.out.MBBannerView;

/** Stand-in for the mediation SDK's shown Mintegral banner. */
public class MintegralDisplayAd implements BannerWrapper {
    public final MBBannerView bannerView;

    public MintegralDisplayAd(MBBannerView bannerView, ActivityProvider activityProvider, Activity activity) {
        this.bannerView = bannerView;
    }

    @Override
    public View getRealBannerView() {
        return bannerView;
    }

    @Override
    public int getAdWidth() {
        return bannerView.getWidth();
    }

    @Override
    public int getAdHeight() {
        return bannerView.getHeight();
    }
}

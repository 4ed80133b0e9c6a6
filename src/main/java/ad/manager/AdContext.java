package ad.manager;

import com.frame.ad.bean.AdSidConfig;

import app.ads.fd.FD;

/** The placements the ad manager serves, read from the sid config handed to FD. */
public final class AdContext {
    private static final AdContext INSTANCE = new AdContext();

    private String bannerPlacement = "";
    private String dialogPlacement = "";
    private String unitId = "";

    public static AdContext getInstance() {
        return INSTANCE;
    }

    public String getBannerPlacement() {
        return bannerPlacement;
    }

    public String getDialogPlacement() {
        return dialogPlacement;
    }

    /** The unit of the splash ad (pre-cached by AdPreloader, shown on the app-open splash). */
    public String getUnitId() {
        return unitId;
    }

    public void refresh() {
        AdSidConfig sids = FD.getInstance().getSidConfig();
        if (sids == null) return;
        bannerPlacement = sids.getBannerSid();
        dialogPlacement = sids.getNativeSid();
        unitId = sids.getSplashSid();
    }
}

package com.fyber.fairbid.sdk.mediation.adapter.marketplace;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Locale;

/**
 * Stand-in for the mediation SDK's adapter of its own marketplace: gives the auction the app's and the
 * device's parameters, read from the platform (no location is read).
 */
public class MarketplaceAdapter extends NetworkAdapter {
    private final Context context;

    public MarketplaceAdapter(Context context) {
        super(Network.FYBERMARKETPLACE.getCanonicalName(), "Fyber Marketplace");
        this.context = context;
    }

    public ParametersProvider getParametersProvider() {
        return new ParametersProvider();
    }

    public final class ParametersProvider {
        public AuctionParameters getAuctionParameters(String placementId) {
            return new AuctionParameters();
        }
    }

    public final class AuctionParameters {
        private final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        private final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        public String getBundleId() {
            return context.getPackageName();
        }

        public boolean getDoNotTrack() {
            return false;
        }

        public Collection<String> getSupportedApis() {
            return null;
        }

        public Collection<String> getSupportedProtocols() {
            return null;
        }

        public Collection<String> getSupportedMimes() {
            return null;
        }

        public Collection<String> getInputLanguages() {
            return null;
        }

        public int getHeight() {
            return metrics.heightPixels;
        }

        public int getWidth() {
            return metrics.widthPixels;
        }

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public String getDeviceModel() {
            return Build.MODEL;
        }

        public String getMobileCountryCode() {
            String operator = telephony != null ? telephony.getNetworkOperator() : null;
            return operator != null && operator.length() > 3 ? operator.substring(0, 3) : null;
        }

        public String getMobileNetworkCode() {
            String operator = telephony != null ? telephony.getNetworkOperator() : null;
            return operator != null && operator.length() > 3 ? operator.substring(3) : null;
        }

        public String getNetworkType() {
            return null;
        }

        public String getLatitudeLongitude() {
            return null;
        }

        public String getVerticalAccuracy() {
            return null;
        }

        public String getHorizontalAccuracy() {
            return null;
        }

        public String getTimeAccuracy() {
            return null;
        }

        public String getCarrier() {
            return telephony != null ? telephony.getNetworkOperatorName() : null;
        }

        public int getSupportedTypesBitwise() {
            return 0;
        }

        public String getAppVersion() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public JSONObject getMarketplaceEntry() {
            return new JSONObject();
        }
    }
}

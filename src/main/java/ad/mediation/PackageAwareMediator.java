/*
 * Picks a MediatorInstance for a request from AdSdk state. A slot in the enabled-key set, or a
 * slot and ad type pair found in the tracking pairs, gets disabledMediator. Otherwise
 * installedMediator is returned once AdSdk is initialized, and null before that. installedMediator
 * allows loading only when the request's package is installed.
 */
package ad.mediation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Set;

import app.constants.DefaultValues;

import ad.mediation.MediationContext;
import ad.core.AdRequestContext;
import ad.core.AdSdk;

public class PackageAwareMediator implements Mediator {

    /**
     * Returned for listed slots: isReady returns false, canLoad returns true and needsConsent
     * returns true.
     */
    public final MediatorInstance disabledMediator = new MediatorInstance() {
        @Override public boolean isReady() {
            return false;
        }

        @Override
        public boolean canLoad(MediationContext context) {
            return true;
        }

        @Override public void onStart(MediationContext context) {}
        @Override public void onStop(MediationContext context) {}
        @Override public boolean needsConsent() { return true;}
    };

    /**
     * isReady follows AdSdk.isInitialized on each call, and canLoad also needs the context's
     * packageName to be installed. needsConsent returns false.
     */
    public final MediatorInstance installedMediator = new MediatorInstance() {
        @Override
        public boolean isReady() {
            return AdSdk.isInitialized();
        }

        @Override
        public boolean canLoad(MediationContext context) {
            if(!AdSdk.isInitialized()) return false;
            String host = context.packageName;
            return isInstalled(host);
        }

        @Override public void onStart(MediationContext context) {}
        @Override public void onStop(MediationContext context) {}
        @Override public boolean needsConsent() { return false; }
    };

    /**
     * Queries PackageManager with flags 0. A NameNotFoundException, thrown for an absent package,
     * maps to false, as does a null or empty host. AdSdk.getAppContext must return a non-null
     * context.
     */
    private boolean isInstalled(String host) {
        if (TextUtils.isEmpty(host)) return false;
        PackageManager pm = AdSdk.getAppContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(host, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public PackageAwareMediator() {
        TextUtils.isEmpty(DefaultValues.emptyValue);
    }

    @Override
    public void init(Context context) {
    }

    /**
     * The enabled-key check runs first and the pair scan second, so a listed slot gets
     * disabledMediator even before initialization. null is reached only when nothing matches and
     * AdSdk is not initialized.
     */
    @Override
    public MediatorInstance resolve(String adType, AdRequestContext context) {
        Set<String> strings = AdSdk.getEnabledKeys();
        if(strings!=null && strings.contains(context.getSlotId())) {
            return disabledMediator;
        }

        String local = context.getSlotId();
        Set<Pair<String, String>> pairs =
                AdSdk.getTrackingPairs();
        boolean flag = false;
        if(pairs!=null) {
            for (Pair<String, String> pair : pairs) {
                // Both parts must match: the pair ("s1", "banner") matches slot "s1" with adType
                // "banner" but not "s1" with "video". adType must be non-null whenever a non-null
                // pair exists, since equals is called on it.
                if(pair!=null && adType.equals(pair.second) && local.equals(pair.first)) {
                    flag = true;
                    break;
                }
            }
        }
        if(flag) {
            return disabledMediator;
        }

        if(AdSdk.isInitialized()) {
            return installedMediator;
        }

        return null;
    }
}

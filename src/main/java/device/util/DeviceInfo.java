/*
 * Collects app, device, network and advertising-id details into one lazily built singleton and
 * writes them into JSON event objects. getInstance builds the singleton once: it reads config,
 * locale, signature and package/device data, subscribes to network changes and waits briefly for
 * the advertising id. fillJson copies those fields into a caller's object, buildEvent and
 * buildFullEvent wrap an event around it, and addSignature appends a timestamp and a hash over
 * selected fields. The first getInstance call can block for up to two seconds, and in debug mode
 * it must not run on the main thread.
 */
package device.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.deviceid.DebugFlags;

import com.ftlt.NetworkMonitor;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import security.AppSecrets;

import ad.core.AdSdk;

import Keys.Strings;

public class DeviceInfo {


    /**
     * Keys for the four fields of a basic event object written by buildEvent. Their text comes
     * from Strings.decode.
     */
    public static final String keyName = Strings.decode("", "");
    public static final String keyData = Strings.decode("", "");
    public static final String keyTime = Strings.decode("", "");
    public static final String keyVersion = Strings.decode("", "");
    /**
     * Monitor shared by the constructing thread and the advertising-id worker for the bounded wait
     * in getInstance.
     */
    public static final Object advertisingIdLock = new Object();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile DeviceInfo instance;
    public String versionName;
    /**
     * Both version fields keep -1 if loadDeviceInfo cannot read package info.
     */
    public String versionCodeText = String.valueOf(-1);
    public int versionCode = -1;
    public String networkType;
    public String brand;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String screenHeight;
    public String screenWidth;
    public String operator;
    public String uuid;
    public String packageName;
    public String signature;
    public String language;
    public String appKey;
    public String appId;
    public String userAgent;
    /**
     * Null when the lookup failed or had not finished within the two-second wait. The worker
     * thread may still set it later.
     */
    public String advertisingId;
    /**
     * Static rather than per-instance, so it can be set before the singleton exists and is read by
     * every fillJson call.
     */
    public static volatile long sessionStart;

    /**
     * Builds an event with name, payload, time and a version of 0. A JSONException is swallowed,
     * so the object returned may be partly filled.
     */
    public static JSONObject buildEvent(String name, JSONObject data, long time) {
        JSONObject object = new JSONObject();
        try {
            object.put(keyName, name);
            object.put(keyData, data);
            object.put(keyTime, time);
            object.put(keyVersion, 0);
        } catch (JSONException e) {
        }
        return object;
    }

    /**
     * Same as buildEvent plus every device field from fillJson. Because fillJson goes through
     * getInstance, the first call may block.
     */
    public static JSONObject buildFullEvent(String name, JSONObject data, long time) {
        JSONObject object = buildEvent(name, data, time);
        try {
            DeviceInfo.fillJson(object);
        } catch (JSONException e) {

        }
        return object;
    }

    /**
     * Fills the object with device fields, then hashes uuid + packageName + versionName + language
     * + the current millis + a fixed suffix. It stores that millis value and the hash under two
     * further keys, so a receiver can recompute the hash. Any throwable is rethrown unchecked
     * through sneakyThrow.
     */
    public static void addSignature(JSONObject json) {
        try {
            DeviceInfo info = fillJson(json);
            long time = System.currentTimeMillis();
            String str = info.uuid + info.packageName + info.versionName + info.language + time + Strings.decode("", "");
            String signature = DigestUtils.digestString(str);
            json.put(Strings.decode("", ""), time);
            json.put(Strings.decode("", ""), signature);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Avoids the blocking construction in getInstance: before the singleton exists it reads the
     * version straight from the package manager, returning -1 if that lookup fails.
     */
    public static int getVersionCode() {
        if (instance == null) {
            Context context = AdSdk.getContext();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info != null ? info.versionCode : -1;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }
        return instance.versionCode;
    }

    /**
     * Returns an empty string before the singleton exists. Afterwards it may return null, see the
     * advertisingId field.
     */
    public static String getAdvertisingId() {
        return instance != null ? instance.advertisingId : "";
    }

    public static int getSdkVersion() {
        return 10602;
    }

    public static String getSdkName() {
        return Strings.decode("", "");
    }

    public static void setSessionStart(long time) {
        sessionStart = time;
    }

    /**
     * Writes each cached device field, plus SDK name and version, under its own key into the given
     * object and returns the instance used. Fields that are still unset, such as userAgent or
     * operator, are written as they stand.
     */
    public static DeviceInfo fillJson(JSONObject object) throws JSONException {
        DeviceInfo info = DeviceInfo.getInstance();

        object.put(Strings.decode("", ""), info.packageName);
        object.put(Strings.decode("", ""), info.versionCodeText);
        object.put(Strings.decode("", ""), info.versionName);
        object.put(Strings.decode("", ""), info.networkType);
        object.put(Strings.decode("", ""), info.manufacturer);
        object.put(Strings.decode("", ""), info.model);
        object.put(Strings.decode("", ""), info.osVersion);
        object.put(Strings.decode("", ""), info.screenHeight);
        object.put(Strings.decode("", ""), info.screenWidth);
        object.put(Strings.decode("", ""), info.language);
        object.put(Strings.decode("", ""), info.operator);
        object.put(Strings.decode("", ""), info.uuid);
        object.put(Strings.decode("", ""), DeviceInfo.getSdkName());
        object.put(Strings.decode("", ""), DeviceInfo.getSdkVersion());
        object.put(Strings.decode("", ""), info.signature);
        object.put(Strings.decode("", ""), info.appKey);
        object.put(Strings.decode("", ""), Strings.decode("", ""));
        object.put(Strings.decode("", ""), info.userAgent);
        object.put(Strings.decode("", ""), info.appId);
        object.put(Strings.decode("", ""), null);
        object.put(Strings.decode("", ""), null);
        object.put(Strings.decode("", ""), sessionStart);
        object.put(Strings.decode("", ""), info.brand);
        object.put(Strings.decode("", ""), info.advertisingId);

        return info;
    }

    public static DeviceInfo getInstance() {
        // In debug mode a main-thread call fails fast because construction below can block. In
        // release mode it proceeds anyway.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            String msg = Strings.decode("", "");
            if (AdSdk.isDebugMode()) {
                throw new RuntimeException(msg);
            }
        }

        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    DeviceInfo device = new DeviceInfo();
                    Context context = AdSdk.getContext();
                    device.appId = AdSdk.getConfig().appId;
                    device.appKey = AdSdk.getConfig().appKey;
                    device.language = context.getResources().getConfiguration().locale.getLanguage();
                    device.signature = AppSignature.getSignatureHash(context);
                    device.loadDeviceInfo(context);
                    device.register();
                    // userAgent is filled only when this callback supplies a value, so it may
                    // still be unset when fillJson runs.
                    DebugFlags.loadUserAgent(context, s -> {
                        device.userAgent = s;
                    });

                    AdSdk.isDebugMode();
                    final Object lock = advertisingIdLock;
                    // The worker is started while this thread holds the lock, and its notify also
                    // needs the lock. So notify cannot run until wait below has released it, and
                    // the signal cannot be lost before the wait begins.
                    synchronized (lock) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                                    device.advertisingId = info.getId();
                                } catch (Exception e) {
                                    device.advertisingId = null;
                                }

                                synchronized (lock) {
                                    lock.notify();
                                }
                            }
                        });
                        thread.start();
                        // Wait up to two seconds for the advertising id lookup
                        try {
                            // If the lookup takes longer than two seconds, construction continues
                            // without the id and the singleton is published with advertisingId
                            // still null.
                            lock.wait(2000);
                        } catch (InterruptedException e) {
                        }
                    }
                    // Published only once filled in, so no other caller reads it half made
                    instance = device;
                }
            }
        }

        return instance;
    }

    /**
     * Subscribes to network changes through the shared listener set, guarded by that set's own
     * lock. It then calls the listener once with the current info, so networkType is set before
     * the first change event arrives.
     */
    public final void register() {
        NetworkMonitor.NetworkListener listener = new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkChanged(NetworkInfo info) {
                updateNetworkType(info);
            }
        };
        HashSet<NetworkMonitor.NetworkListener> listeners = NetworkMonitor.listeners;
        synchronized (listeners) {
            listeners.add(listener);
        }
        listener.onNetworkChanged(NetworkMonitor.currentNetworkInfo);
    }

    /**
     * Prefers the subtype name when it is non-empty and falls back to the type name. A
     * disconnected network and a null info each get their own fixed decoded value.
     */
    private void updateNetworkType(NetworkInfo info) {
        if (info != null) {
            if (info.isConnectedOrConnecting()) {
                String subTypeName = info.getSubtypeName();
                if (!TextUtils.isEmpty(subTypeName)) {
                    networkType = subTypeName;
                } else {
                    networkType = info.getTypeName();
                }
            } else {
                networkType = Strings.decode("", "");
            }
        } else {
            networkType = Strings.decode("", "");
        }
    }

    public final void loadDeviceInfo(Context context) {

        PackageManager pm = context.getPackageManager();

        // Set before the lookup so the package name is still known if getPackageInfo throws.
        packageName = context.getPackageName();
        try {

            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
            versionName = info.versionName;
            versionCode = info.versionCode;
            versionCodeText = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Strings.decode("", ""));
        if (manager != null) {
            String netOperator = manager.getNetworkOperator();
            // operator stays null when the network operator is empty.
            if (!TextUtils.isEmpty(netOperator)) {
                operator = netOperator;
            }
        }

        manufacturer = android.os.Build.MANUFACTURER;
        model = android.os.Build.MODEL;
        brand = android.os.Build.BRAND;
        osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

        // Reads metrics from the default display when a window manager is available, otherwise
        // from the resources' display metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Strings.decode("", ""));
        DisplayMetrics metrics;
        if (wm == null) {
            metrics = context.getResources().getDisplayMetrics();
        } else {
            Display display = wm.getDefaultDisplay();
            metrics = new DisplayMetrics();
            display.getMetrics(metrics);
        }

        screenHeight = String.valueOf(metrics.heightPixels);
        screenWidth = String.valueOf(metrics.widthPixels);

        uuid = AppSecrets.getUuid();
    }

    @NonNull
    @Override
    public String toString() {
        // Renders every field as a quoted value after a decoded label, in roughly the same order
        // fillJson uses.
        return Strings.decode("", "") +
                packageName + '\'' +
                Strings.decode("", "") +
                versionName + '\'' +
                Strings.decode("", "") +
                versionCodeText + '\'' +
                Strings.decode("", "") +
                networkType + '\'' +
                Strings.decode("", "") +
                manufacturer + '\'' +
                Strings.decode("", "") +
                model + '\'' +
                Strings.decode("", "") +
                osVersion + '\'' +
                Strings.decode("", "") +
                screenHeight + '\'' +
                Strings.decode("", "") +
                screenWidth + '\'' +
                Strings.decode("", "") +
                operator + '\'' +
                Strings.decode("", "") +
                uuid + '\'' +
                Strings.decode("", "") +
                signature + '\'' +
                Strings.decode("", "") +
                userAgent + '\'' +
                Strings.decode("", "") +
                language + '\'' +
                Strings.decode("", "") +
                appKey + '\'' +
                Strings.decode("", "") +
                appId + '\'' +
                Strings.decode("", "") +
                null + '\'' +
                Strings.decode("", "") +
                null + '\'' +
                Strings.decode("", "") +
                sessionStart + '\'' +
                Strings.decode("", "") +
                brand + '\'' +
                Strings.decode("", "") +
                advertisingId + '\'' +
                '}';
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception passes the
        // compiler. The declared return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

/*
 * Looks up IP risk details through ScaDataSpider on a background thread and posts them as JSON.
 * The last uploaded IP is kept in PrefStore so the same IP is not sent twice in a row. checkAsync
 * is the entry point. uploadScamData does the lookup, the skip checks, the payload and the
 * asynchronous POST, and only its success callback updates the remembered IP. openAppSettings
 * stands apart: it tries a package-restricted intent carrying this app's package name, then a
 * general one.
 */
package app.accountedit.cache;

import network.JsonBodyFactory;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.app.secure.scamdata.ScaDataSpider;
import com.app.secure.scamdata.ScaModel;
import com.frame.coin.bean.HttpData;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.json.JSONObject;

import callback.HttpCallback;
import callback.HttpCallbackDefaults;

import calls.PostCall;

import network.HttpClient;
import network.UrlRequest;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefStore;

import app.util.StringUtils;
import app.media.TaskRunner;

import crypt.StringCrypt;

/**
 * Looks up risk data for an IP address and uploads it.
 */
public final class ScamChecker {

    public static final ScamChecker instance = new ScamChecker();

    /**
     * Only validates its argument; no reference to the application is kept.
     */
    public void init(Application application) {
        Intrinsics.checkNotNull(application, StringCrypt.decrypt(
                "", ""));
    }

    public void checkAsync(String candidateIp) {
        Intrinsics.checkNotNull(candidateIp, StringCrypt.decrypt(
                "", ""));
        // The lookup and request setup run on the shared background executor, off the caller's
        // thread.
        TaskRunner.shared.getBackgroundExecutor().execute(() -> uploadScamData(candidateIp));
    }

    public void openAppSettings(Context context) {
        Intrinsics.checkNotNull(context, StringCrypt.decrypt(
                "", ""));
        try {
            Intent intent = new Intent(StringCrypt.decrypt(
                    "", ""));
            intent.setData(Uri.parse(Intrinsics.stringPlus(StringCrypt.decrypt("", ""), context.getPackageName())));
            intent.setPackage(StringCrypt.decrypt("", ""));
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity context such as
            // the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity matches the package-restricted intent, control falls through to the
            // general intent without that restriction.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
            Intent generic = new Intent(StringCrypt.decrypt(
                    "", ""));
            generic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            generic.setData(Uri.parse(Intrinsics.stringPlus(StringCrypt.decrypt("", ""), context.getPackageName())));
            // If neither intent resolves, nothing is started and the method returns silently; an
            // ActivityNotFoundException raised anyway is swallowed.
            if (generic.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(generic);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void uploadScamData(String candidateIp) {
        try {
            Intrinsics.checkNotNull(candidateIp, StringCrypt.decrypt(
                    "", ""));
            ScaModel model = new ScaDataSpider().getScaData(candidateIp);
            // A result with neither an IP nor a hostname counts as a failed lookup, and nothing is
            // uploaded.
            if (StringUtils.isEmpty(model.getIp()) && StringUtils.isEmpty(model.getHostname())) {
                Intrinsics.stringPlus(StringCrypt.decrypt("", ""), model);
                return;
            }
            String cachedIp = PrefStore.getValue(StringCrypt.decrypt("", ""), "");
            // Skips the upload when this IP equals the one saved after the last successful upload;
            // with nothing saved the default is an empty string, so any non-empty IP proceeds.
            if (Intrinsics.areEqual(candidateIp, cachedIp)) {
                StringCrypt.decrypt(
                        "", "");
                return;
            }
            // Any field whose getter returns a null object is removed by JSONObject.put rather
            // than sent as JSON null.
            JSONObject payload = new JSONObject();
            payload.put(StringCrypt.decrypt("", ""), model.getIp());
            payload.put(StringCrypt.decrypt("", ""), model.getScore());
            payload.put(StringCrypt.decrypt("", ""), model.getRisk());
            payload.put(StringCrypt.decrypt("", ""), model.getASN());
            payload.put(StringCrypt.decrypt("", ""), model.getISP());
            payload.put(StringCrypt.decrypt("", ""), model.getORG());
            payload.put(StringCrypt.decrypt("", ""), model.getHostname());
            payload.put(StringCrypt.decrypt("", ""), model.getConnectionType());
            payload.put(StringCrypt.decrypt("", ""), model.getCountryName());
            payload.put(StringCrypt.decrypt("", ""), model.getCountryCode());
            payload.put(StringCrypt.decrypt("", ""), model.getRegion());
            payload.put(StringCrypt.decrypt("", ""), model.getCity());
            payload.put(StringCrypt.decrypt("", ""), model.getPostCode());
            payload.put(StringCrypt.decrypt("", ""), model.getMetroCode());
            payload.put(StringCrypt.decrypt("", ""), model.getAreaCode());
            payload.put(StringCrypt.decrypt("", ""), model.getLatitude());
            payload.put(StringCrypt.decrypt("", ""), model.getLongitude());
            payload.put(StringCrypt.decrypt("", ""), model.getAnonymizingVPN());
            payload.put(StringCrypt.decrypt("", ""), model.getTorExitNode());
            payload.put(StringCrypt.decrypt("", ""), model.getServer());
            payload.put(StringCrypt.decrypt("", ""), model.getPublicProxy());
            payload.put(StringCrypt.decrypt("", ""), model.getWebProxy());
            payload.put(StringCrypt.decrypt("", ""), model.getSearchEngineRobot());

            UrlRequest request = new UrlRequest(Intrinsics.stringPlus(StringCrypt.decrypt("",
                    ""), JsonBodyFactory.getBaseUrl()));
            RequestBody body = JsonBodyFactory.createBody(payload.toString());
            // Bound to ProcessLifecycleOwner, the lifecycle of the whole app process, since no
            // activity or fragment is at hand on this background thread.
            PostCall<?> call = (PostCall<?>) HttpClient.with(ProcessLifecycleOwner.get()).request(request).body(body);
            call.enqueue(new HttpCallback<HttpData<String>>() {
                @Override
                public void onStart(Call call, boolean z) {
                    HttpCallbackDefaults.onStart(this, call, z);
                }

                @Override
                public void onEnd(Call call, boolean z) {
                    HttpCallbackDefaults.onEnd(this, call, z);
                }

                @Override
                public void onResult(Call call, Object obj, boolean z) {
                    HttpCallbackDefaults.onResult(this, call, obj, z);
                }

                @Override
                public void onSuccess(HttpData<String> data) {
                    Intrinsics.checkNotNull(data, StringCrypt.decrypt(
                            "", ""));
                    // Saving the IP only here means a failed request leaves the old value, so the
                    // next check for this IP uploads again.
                    PrefStore.putValue(StringCrypt.decrypt("", ""), candidateIp);
                    Intrinsics.stringPlus(StringCrypt.decrypt("", ""), data.getCode());
                }

                @Override
                public void onFailure(Exception e) {
                    Intrinsics.stringPlus(StringCrypt.decrypt("", ""), e == null ? null : e.getMessage());
                }
            });
        } catch (Throwable thrown) {
            // Any throwable, including a JSONException from put, leaves the method unchanged and
            // is not reported back to checkAsync's caller.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

/*
 * Computes a hex digest of the app's first signing certificate and caches it for the process. The
 * platform lookup is chosen by API level, the bytes go through DigestUtils.digest, and access is
 * serialized by the synchronized method.
 */
package device.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

public class AppSignature {

    /**
     * Holds the last computed hash. An empty result is not treated as cached, so a failed lookup
     * is retried on the next call.
     */
    public static String cachedSignature;

    /**
     * Returns the cached hash, or computes it on first use. Any failure while reading package info
     * leaves the result empty.
     */
    public static synchronized String getSignatureHash(Context context) {
        if (TextUtils.isEmpty(cachedSignature)) {
            String signature = "";
            try {
                // 增加获取Android P获取新签名的配置
                int flag = PackageManager.GET_SIGNATURES;
                // API 28 and up expose signers through signingInfo, so both the request flag and
                // the read path below switch on the same level check.
                if (Build.VERSION.SDK_INT >= 28) {
                    flag = PackageManager.GET_SIGNING_CERTIFICATES;
                }
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), flag);
                if (info != null) {
                    Signature[] signatures = Build.VERSION.SDK_INT >= 28 ? info.signingInfo.getApkContentsSigners() : info.signatures;
                    // Only the first signer is hashed. Extra signers from rotation or multiple
                    // certificates are ignored.
                    if (signatures.length != 0) {
                        signature = DigestUtils.digest(signatures[0].toByteArray());
                    }
                }
            } catch (Exception e) {

            }
            cachedSignature = signature;
        }

        return cachedSignature;
    }
}

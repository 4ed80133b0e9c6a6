/*
 * Enforces a per-advertising-ID cap on ad display requests and keeps the count for it. The count
 * and the ID it belongs to live in one JSON record in StorageManager, which checkGaidLimit,
 * incrementAdLimit and resetDailyLimit each read and rewrite through Gson, so none keeps state in
 * memory. The two Activity-driven entry points first get the ID from CoinFun.loadAppConfig, which
 * either returns it directly or delivers it later through a callback, and then check or count it.
 * Two helpers read an asset text file and reverse a keyed XOR encoding.
 */
package app.adrevenue;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import com.frame.coin.outside.CoinFun;
import com.frame.game.bean.AdLimitBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import callback.ResultCallback;
import app.coin.manager.GameCoinManager;
import callback.AdCallbackGeneric;
import strings.StringDecoder;
import app.util.StringUtils;
import storage.StorageManager;

public class AdLimitManager {

    /**
     * 检查广告 GAID 限制，决定是否允许广告展示请求
     * @param callback 回调接口，返回 true 表示允许，false 表示禁止
     */
    public static void checkAdLimit(AdCallbackGeneric<Boolean> callback) {
        // A one-element array lets the anonymous callback read a flag set after loadAppConfig
        // returns: it stays true when the ID came back directly and turns false when the ID must
        // arrive through the callback, so the check runs from one path or the other, not both.
        final boolean[] useDefaultGaid = {true};
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // Without a live top Activity the request is refused at once with false.
        if (com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
            String gaid = CoinFun.getInstance().loadAppConfig(activity, new ResultCallback<String>() {
                @Override
                public void onResult(String gaid) {
                    if (!useDefaultGaid[0]) {
                        AdLimitManager.checkGaidLimitCallback(gaid, callback);
                    }
                }
            });
            // An empty return means the ID is not ready yet, and the callback path takes over.
            if (StringUtils.isEmpty(gaid)) {
                useDefaultGaid[0] = false;
            }
            if (useDefaultGaid[0]) {
                checkGaidLimit(gaid, callback);
            }
        } else {
            callback.onCallback(false);
        }
    }

    /**
     * 检查 GAID 对应的广告限制状态
     * @param gaid 广告标识符
     * @param callback 结果回调
     */
    public static void checkGaidLimit(String gaid, AdCallbackGeneric<Boolean> callback) {
        // The same storage key is read by incrementAdLimit and resetDailyLimit, so all three work
        // on one shared record.
        String adLimitJson = StorageManager.getInstance().getString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        AdLimitBean adLimitBean = new Gson().fromJson(adLimitJson, AdLimitBean.class);

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        adLimitBean.getGaidStr();

        // The ID match ignores letter case, so an ID that differs only in case keeps its count.
        if (adLimitBean.getGaidStr().equalsIgnoreCase(gaid)) {
            // Display is blocked once 500 or more have been counted for this ID, e.g. a stored
            // count of 500 gives false while 499 gives true.
            if (adLimitBean.getAdLimitNum() >= 500) {
                // 达到广告上限，禁止广告展示
                CoinFun.getInstance().clearFreezeRecords();
                callback.onCallback(false);
            } else {
                callback.onCallback(true);
            }
        } else {
            // GAID 变化，重置广告计数
            adLimitBean.setGaidStr(gaid);
            adLimitBean.setAdLimitNum(0);
            // Persisting the new ID with a zero count makes the next increment for it start from 1
            // instead of continuing the previous ID's total.
            StorageManager.getInstance().putString(
                    StringDecoder.decode("", ""),
                    new Gson().toJson(adLimitBean));
            callback.onCallback(true);
        }
    }

    /**
     * GAID 加载完成后的回调处理
     * @param gaid 广告标识符
     */
    public static void onGaidReported(String gaid) {
        incrementAdLimit(gaid);
    }

    /**
     * GAID 检查完成后的回调处理
     * @param gaid 广告标识符
     * @param callback 结果回调
     */
    public static void checkGaidLimitCallback(String gaid, AdCallbackGeneric callback) {
        // The untyped callback is passed straight to the typed check.
        checkGaidLimit(gaid, callback);
    }

    /**
     * 增加广告展示计数
     * @param gaid 广告标识符
     */
    public static void incrementAdLimit(String gaid) {
        String jsonStr = StorageManager.getInstance().getString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        AdLimitBean adLimitBean = new Gson().fromJson(jsonStr, AdLimitBean.class);

        // A different ID starts its own count at 1 and drops the old ID's total, e.g. stored (A,
        // 7) becomes (A, 8) for ID A but (B, 1) for ID B.
        if (adLimitBean.getGaidStr().equalsIgnoreCase(gaid)) {
            adLimitBean.setAdLimitNum(adLimitBean.getAdLimitNum() + 1);
        } else {
            adLimitBean.setGaidStr(gaid);
            adLimitBean.setAdLimitNum(1);
        }

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        adLimitBean.getAdLimitNum();

        // Writing back under the shared key makes the new count visible to the next checkGaidLimit
        // call.
        StorageManager.getInstance().putString(
                StringDecoder.decode("", ""),
                new Gson().toJson(adLimitBean));
    }

    /**
     * 每日重置广告限制计数
     */
    public static void resetDailyLimit() {
        String jsonStr = StorageManager.getInstance().getString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        AdLimitBean adLimitBean = new Gson().fromJson(jsonStr, AdLimitBean.class);

        String oldDate = adLimitBean.getTimeStr();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        // The day comes from CoinFun's server time rather than the device clock, formatted with an
        // English locale so the stored string compares the same across device languages.
        String today = formatter.format(new Date(CoinFun.getInstance().getServerTime()));

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");

        // A missing date and a date other than today are handled alike: today is stamped, the ID
        // count goes to zero and two further integer counters in storage are zeroed; on the same
        // day the record is written back unchanged.
        if (oldDate.isEmpty()) {
            adLimitBean.setTimeStr(today);
            adLimitBean.setAdLimitNum(0);
            StorageManager.getInstance().putInt(StringDecoder.decode("", ""), 0);
            StorageManager.getInstance().putInt(StringDecoder.decode("", ""), 0);
        } else if (!oldDate.equals(today)) {
            adLimitBean.setTimeStr(today);
            adLimitBean.setAdLimitNum(0);
            StorageManager.getInstance().putInt(StringDecoder.decode("", ""), 0);
            StorageManager.getInstance().putInt(StringDecoder.decode("", ""), 0);
        }

        // Written in every case, so the first run also stores the date.
        StorageManager.getInstance().putString(
                StringDecoder.decode("", ""),
                new Gson().toJson(adLimitBean));
    }

    /**
     * 从 Activity 上下文增加广告限制计数
     */
    public static void checkAdLimitFromActivity() {
        // Same ID acquisition as checkAdLimit, but the outcome is counting one more request
        // through incrementAdLimit instead of checking the cap; with no live Activity nothing is
        // counted.
        final boolean[] useDefaultGaid = {true};
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
            String gaid = CoinFun.getInstance().loadAppConfig(activity, new ResultCallback<String>() {
                @Override
                public void onResult(String gaid) {
                    if (!useDefaultGaid[0]) {
                        AdLimitManager.onGaidReported(gaid);
                    }
                }
            });
            if (StringUtils.isEmpty(gaid)) {
                useDefaultGaid[0] = false;
            }
            if (useDefaultGaid[0]) {
                incrementAdLimit(gaid);
            }
        }
    }

    /**
     * 读取 Assets 中的文本文件内容
     */
    public static String readAssetText(Context context) {
        StringBuilder result = new StringBuilder();
        try {
            AssetManager assetMgr = context.getAssets();
            // The asset name is the package name followed by a suffix from StringDecoder.
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetMgr.open(
                    context.getPackageName() + StringDecoder.decode("", ""))));
            String line;
            // Lines are joined without separators, so line breaks in the file are lost.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // A read failure is printed and whatever was read so far is returned, possibly an
            // empty string.
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 解密经过自定义混淆的字符串
     */
    public static String decodeScrambled(String encrypted) {
        try {
            // The current user ID is the XOR key, so the result depends on which user is signed
            // in.
            String deviceToken = GameCoinManager.getInstance().getUserId();
            byte[] keyBytes = deviceToken.getBytes();
            int keyLen = keyBytes.length;
            byte[] cipherBytes = Base64.decode(encrypted, Base64.NO_WRAP);
            int cipherLen = cipherBytes.length;

            // 从特定位置提取 3 个字符构建偏移因子
            int factorA = Integer.valueOf(String.valueOf((char) cipherBytes[5]), 36);
            int factorB = Integer.valueOf(String.valueOf((char) cipherBytes[6]), 36);
            int factorC = Integer.valueOf(String.valueOf((char) cipherBytes[7]), 36);
            // Bytes 5 to 7 are single base-36 digits whose product sets where the key starts, e.g.
            // characters '2', '3' and 'a' give 2*3*10 = 60.
            int offset = factorA * factorB * factorC;

            // Those three marker bytes carry no payload, so the output is three bytes shorter than
            // the input.
            byte[] plainBytes = new byte[cipherLen - 3];
            int outputIdx = 0;

            for (int i = 0; i < cipherLen; i++) {
                if (i <= 4 || i >= 8) {
                    // The key index follows the input position, not the output position: with
                    // offset 60 and a 16-byte key, input byte 0 uses key byte 12 and input byte 8
                    // uses key byte 4.
                    int keyIdx = (i + offset) % keyLen;
                    plainBytes[outputIdx++] = (byte) (cipherBytes[i] ^ keyBytes[keyIdx]);
                }
            }

            return new String(plainBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as input shorter than eight bytes, a marker that is not a base-36
            // digit, or an empty key, returns the input unchanged.
            return encrypted;
        }
    }
}

/*
 * Static helpers for a withdrawal screen. Channel icons are resolved through WithdrawManager: they
 * are either shown directly with Picasso or fetched with Glide into a cache folder whose contents
 * are checked through AppConfigProvider. Icon fetching runs as a two-step chain. loadCachedFile
 * obtains the main icon file, then passes its path to downloadToCache, which obtains the small
 * icon and reports both paths to a ChannelIconCallback, using an empty string for any icon it
 * could not get. downloadFile is the shared download step for both icon chains and for fetchFile.
 * The remaining methods are independent helpers for dp conversion, decimal input limiting,
 * duration and random number formatting, key translation and opening the FAQ screen.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.frame.coin.R;
import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.activity.BankHelpActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.withdraw.AppConfigProvider;
import app.withdraw.WithdrawManager;

import callback.ChannelIconCallback;

import com.blankj.utilcode.util.FileUtils;
import app.util.StringUtils;

import codec.KeyDecoder;

import crypt.StringCrypt;

/**
 * Every member is static and the class has no fields, so no state is shared between calls and they
 * can be made in any order.
 */
public class MediaUtils {

    /**
     * Shows a channel's icon: a bundled drawable when WithdrawManager has no URL for the channel
     * (null or empty per StringUtils.isEmpty), otherwise a Picasso load of that URL.
     */
    public static void loadImage(ImageView imageView, String withdrawTargetChannel) {
        String url = WithdrawManager.INSTANCE.getChannelIconUrl(withdrawTargetChannel);
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(WithdrawManager.INSTANCE.getChannelIconRes(withdrawTargetChannel));
        } else {
            // The same default channel image serves as placeholder while loading and as the error
            // image, so the view is never left blank during or after a failed load.
            Picasso.get().load(url).placeholder(R.mipmap.ic_channel_default).error(R.mipmap.ic_channel_default).into(imageView);
        }
    }

    /**
     * First step of the icon chain. It resolves the main icon to a local file path (cached,
     * freshly downloaded, or "" if unavailable) and always continues into downloadToCache with
     * that path, so the caller's callback is reached only through downloadToCache.
     */
    public static void loadCachedFile(Context context, String channel, ChannelIconCallback callback) {
        // Several decoded values below are computed and discarded.
        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        // The decoded string is used as a regular expression by replaceAll, so every match is
        // removed before spaces are stripped and the decoded suffix is appended to form the cache
        // file name.
        String fileKey = channel.replaceAll(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")), "").replaceAll(" ", "")
                + StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        boolean cached = AppConfigProvider.isCached(AppConfigProvider.cacheFolder, fileKey);
        // The cache folder and key are joined as one string under the app cache directory, so any
        // separator between them has to come from AppConfigProvider.cacheFolder itself.
        File file = new File(com.blankj.utilcode.util.Utils.getApp().getCacheDir(), AppConfigProvider.cacheFolder + fileKey);
        if (cached) {
            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            file.getAbsolutePath();
            // On a cache hit no network request is made; the existing file's absolute path becomes
            // localPath for the second step.
            downloadToCache(context, file.getAbsolutePath(), channel, callback);
        } else {
            String channelIconUrl = WithdrawManager.INSTANCE.getChannelIconUrl(channel);
            if (!StringUtils.isEmpty(channelIconUrl)) {
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                // Downloads into the same file that the cache check looks for, so a later call
                // with the same channel takes the cached branch.
                downloadFile(context, channelIconUrl, file.getAbsolutePath(), new DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        downloadToCache(context, path, channel, callback);
                    }

                    @Override
                    public void onFailure() {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        // A failed download still continues the chain with an empty main-icon
                        // path, so the small icon is still attempted and the callback still fires.
                        downloadToCache(context, "", channel, callback);
                    }
                });
            } else {
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                // No URL for this channel: the chain continues with an empty main-icon path, just
                // as on a failed download.
                downloadToCache(context, "", channel, callback);
            }
        }
    }

    /**
     * Second step of the chain. It resolves the small icon in the same cached/download/empty
     * manner and ends each branch in callback.onIconsLoaded(localPath, smallPath), either directly
     * or from the download callback, with localPath passed through unchanged from the first step.
     */
    public static void downloadToCache(Context context, String localPath, String channel, ChannelIconCallback callback) {
        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        // The cache key comes from its own decoded pattern and suffix, so the small icon is stored
        // under a separate name from the main icon only if those decoded values differ.
        String fileKey = channel.replaceAll(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")), "").replaceAll(" ", "")
                + StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        boolean cached = AppConfigProvider.isCached(AppConfigProvider.cacheFolder, fileKey);
        File fileC = new File(com.blankj.utilcode.util.Utils.getApp().getCacheDir(), AppConfigProvider.cacheFolder + fileKey);
        if (cached) {
            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            fileC.getAbsolutePath();
            // This branch reports getPath() of the cached file while the download branch reports
            // the absolute path handed to downloadFile; both name the same file under the cache
            // directory.
            callback.onIconsLoaded(localPath, fileC.getPath());
        } else {
            String channelSmallIconUrl = WithdrawManager.INSTANCE.getChannelSmallIconUrl(channel);
            if (!StringUtils.isEmpty(channelSmallIconUrl)) {
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                downloadFile(context, channelSmallIconUrl, fileC.getAbsolutePath(), new DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        callback.onIconsLoaded(localPath, path);
                    }

                    @Override
                    public void onFailure() {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        // The small icon failed to download, so an empty second path is reported
                        // and the first path is kept.
                        callback.onIconsLoaded(localPath, "");
                    }
                });
            } else {
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                callback.onIconsLoaded(localPath, "");
            }
        }
    }

    /**
     * Result of one download. onSuccess receives the destination path the caller chose, not
     * Glide's own cache file; onFailure carries no detail.
     */
    public interface DownloadCallback {
        void onSuccess(String localPath);

        void onFailure();
    }

    /**
     * Fetches a URL with Glide as a File and copies it to localPath. submit() starts the request
     * without a view target, so the listener is the only place the result is handled.
     */
    public static void downloadFile(Context context, String url, String localPath, DownloadCallback callback) {
        Glide.with(context)
                .asFile().load(url).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<File> target, boolean isFirstResource) {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        callback.onFailure();
                        // Returning false tells Glide the event was not consumed, so its normal
                        // failure handling for the request still runs after our callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        // Glide's file lives in its own cache, so it is copied to the requested
                        // path; onSuccess is reported only if FileUtils.copy returns true,
                        // otherwise the downloaded file is treated as a failure.
                        boolean copySuccess = FileUtils.copy(file.getAbsolutePath(), localPath);
                        if (copySuccess) {
                            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                            callback.onSuccess(localPath);
                        } else {
                            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                            callback.onFailure();
                        }
                        return false;
                    }
                }).submit();
    }


    /**
     * Converts dp to pixels with the system display density, not a Context's resources. Adding 0.5
     * before the int cast rounds positive results to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, so 28. For negative input the cast truncates toward zero instead.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Attaches a TextWatcher that rewrites the field's text as it changes, applying three checks
     * in order on each change. Only onTextChanged does any work.
     */
    public static void limitDecimalInput(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")))) {
                    // i counts the characters after the first occurrence of the decoded marker.
                    // With the marker at index 3 in an 8-character text, i is 8 - 1 - 3 = 4, which
                    // is over 2, so the text is cut to its first 3 + 3 = 6 characters.
                    int i = s.length() - 1 - s.toString().indexOf(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")));
                    if (i > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) + 3);
                        // setText re-fires this watcher. On that pass the cut text gives i = 2, so
                        // the truncation branch does not run again; the cursor is then moved to
                        // the end.
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // s is reassigned after each rewrite, so this and the next check examine the
                // already-adjusted text, not the original input.
                if (s.toString().trim().equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")))) {
                    s = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")) + s;
                    editText.setText(s);
                    // The cursor is set to index 2, which requires the prefixed text to have at
                    // least two characters.
                    editText.setSelection(2);
                }

                // When the text begins with the decoded prefix and its second character is not
                // '.', only the first character is kept and the listener returns early.
                if (s.toString().startsWith(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) && s.toString().trim().length() > 1 && s.toString().charAt(1) != '.') {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds a three-part duration string from a second count. Non-positive input returns a
     * decoded constant at once. Each part starts as a decoded default that is replaced only when
     * its unit is non-zero, then is prefixed by a decoded pad if it is shorter than two
     * characters. Hours have no upper bound, so 100 hours or more yields a part of three or more
     * digits.
     */
    public static String formatDuration(long seconds) {
        if (seconds <= 0) {
            return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        }
        String h = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        String m = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        String s = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));

        // The remainder is always below 3600, so narrowing it to int cannot overflow.
        int remainder = (int) (seconds % 3600);

        // Example: 3725 seconds gives h = "1" and remainder 125, so m = "2" and s = "5". 3600
        // seconds sets only h, leaving m and s at their defaults. Below an hour h keeps its
        // default, and 59 seconds sets only s.
        if (seconds >= 3600) {
            h = String.valueOf(seconds / 3600);
            if (remainder != 0) {
                if (remainder >= 60) {
                    m = String.valueOf(remainder / 60);
                    int i = remainder % 60;
                    if (i != 0) {
                        s = String.valueOf(i);
                    }
                } else {
                    s = String.valueOf(remainder);
                }
            }
        } else {
            m = String.valueOf(seconds / 60);
            long i = seconds % 60;
            if (i != 0) {
                s = String.valueOf(i);
            }
        }
        String a;
        if (h.length() < 2) {
            a = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")) + h;
        } else {
            a = h;
        }
        String b;
        if (m.length() < 2) {
            b = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")) + m;
        } else {
            b = m;
        }
        String c;
        if (s.length() < 2) {
            c = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")) + s;
        } else {
            c = s;
        }
        // The three padded parts are joined with two decoded separators, hours first.
        return a + StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")) + b
                + StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")) + c;
    }

    /**
     * Returns a random number for the active currency, formatted with a decoded pattern. The first
     * matching currency check picks a base i, tested in the order written, with 10 as the
     * fallback.
     */
    public static String randomFormattedNumber() {
        int i;
        if (CoinFun.getInstance().isCurrencyMatch1()) {
            i = 36;
        } else if (CoinFun.getInstance().isCurrencyMatch6()) {
            i = 825;
        } else if (CoinFun.getInstance().isCurrencyMatch5()) {
            i = 155372;
        } else if (CoinFun.getInstance().isCurrencyMatch4()) {
            i = 14291;
        } else if (CoinFun.getInstance().isCurrencyMatch7()) {
            i = 1476;
        } else if (CoinFun.getInstance().isCurrencyMatch3()) {
            i = 376;
        } else if (CoinFun.getInstance().isCurrencyMatch8()) {
            i = 47;
        } else if (CoinFun.getInstance().isCurrencyMatch9()) {
            i = 586;
        } else if (CoinFun.getInstance().isCurrencyMatch2()) {
            i = 51;
        } else if (CoinFun.getInstance().isCurrencyMatch10()) {
            i = 610;
        } else {
            i = 10;
        }
        // nextInt(i) gives 0 to i - 1, so the number always lies in i to 2i - 1; with the fallback
        // base of 10 that is 10 to 19. Every base is positive, as nextInt requires.
        int offset = new Random().nextInt(i);
        int number = offset + i;
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        // The cast assumes the locale's number format is a DecimalFormat, which the pattern call
        // below needs.
        DecimalFormat decimalFormat = (DecimalFormat) numberInstance;
        // For a Chinese locale the default-locale format is replaced by one for a locale built
        // from two decoded strings; only the symbols differ, since the same pattern is applied
        // afterwards.
        if (CoinFun.getInstance().isChineseLocale()) {
            numberInstance = NumberFormat.getNumberInstance(new Locale(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")),
                    StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))));
            decimalFormat = (DecimalFormat) numberInstance;
        }
        String ll = StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        decimalFormat.applyPattern(ll);
        return decimalFormat.format((double) number);
    }

    /**
     * Single-file variant of the icon chain. It reports the main icon through DownloadCallback:
     * onSuccess with the cached or freshly downloaded path, or onFailure when there is no URL or
     * the download fails.
     */
    public static void fetchFile(Context context, String withdrawTargetChannel, DownloadCallback callback) {
        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        // Unlike the chain methods, the channel name is used unaltered here, with no pattern or
        // space removal, so the same channel can map to a different cache file than in
        // loadCachedFile.
        String fileKey = withdrawTargetChannel + StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
        boolean cached = AppConfigProvider.isCached(AppConfigProvider.cacheFolder, fileKey);
        File file = new File(com.blankj.utilcode.util.Utils.getApp().getCacheDir(), AppConfigProvider.cacheFolder + fileKey);
        if (cached) {
            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            file.getAbsolutePath();
            callback.onSuccess(file.getAbsolutePath());
        } else {
            String channelIconUrl = WithdrawManager.INSTANCE.getChannelIconUrl(withdrawTargetChannel);
            if (!StringUtils.isEmpty(channelIconUrl)) {
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                downloadFile(context, channelIconUrl, file.getAbsolutePath(), new DownloadCallback() {
                    @Override
                    public void onSuccess(String localPath) {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        callback.onSuccess(localPath);
                    }

                    @Override
                    public void onFailure() {
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                        callback.onFailure();
                    }
                });
            } else {
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
                callback.onFailure();
            }
        }
    }


    /**
     * True only for the type codes 1 and 3.
     */
    public static boolean isSpecialType(int type) {
        return type == 1 || type == 3;
    }

    /**
     * Opens BankHelpActivity with a title extra and, for two currency matches only, an extra
     * carrying the matching FAQ value from the app config; for other currencies only the title is
     * passed.
     */
    public static void openFaq(Context context) {
        Intent intent = new Intent(context, BankHelpActivity.class);
        intent.putExtra(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")),
                context.getString(R.string.faq_title));
        if (CoinFun.getInstance().isCurrencyMatch1()) {
            intent.putExtra(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")),
                    AppConfigProvider.getInstance().getConfig().getArFaq());
        } else if (CoinFun.getInstance().isCurrencyMatch5()) {
            intent.putExtra(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", "")),
                    AppConfigProvider.getInstance().getConfig().getIdFaq());
        }
        context.startActivity(intent);
    }

    /**
     * Maps one of eleven known keys to a decoded translation and returns any other key unchanged.
     */
    public static String translateKey(String key) {
        // The keys are decoded at runtime, so the switch matches on their hash codes first.
        int index;
        // Calling hashCode makes a null key throw NullPointerException; it is not treated as
        // unknown.
        switch (key.hashCode()) {
            case 64672:
                // A matching hash alone is not enough: equals must also confirm the key, so a
                // different string with the same hash code falls through to -1 and is returned
                // unchanged.
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 0 : -1;
                break;
            case 66044:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 9 : -1;
                break;
            case 72343:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 2 : -1;
                break;
            case 72653:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 1 : -1;
                break;
            case 73683:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 5 : -1;
                break;
            case 74704:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 4 : -1;
                break;
            case 76838:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 7 : -1;
                break;
            case 79192:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 8 : -1;
                break;
            case 81503:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 10 : -1;
                break;
            case 83022:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 6 : -1;
                break;
            case 84326:
                index = key.equals(StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""))) ? 3 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // The second switch turns the confirmed index into its decoded result; indices follow the
        // first switch's mapping, not the order of the hash cases.
        switch (index) {
            case 0:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 1:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 2:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 3:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 4:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 5:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 6:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 7:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 8:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 9:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            case 10:
                return StringCrypt.decrypt(KeyDecoder.decode("", ""), KeyDecoder.decode("", ""));
            // Unknown keys and hash collisions end here and are returned as given.
            default:
                return key;
        }
    }

}

/*
 * Fans each ad impression's revenue out to several reporting channels from the single call
 * trackAdRevenue. It logs an analytics event, fires threshold-crossing conversion events
 * configured in TaichiManager, batches small amounts into a separate analytics event, keeps a
 * per-day revenue total, and sends revenue to Adjust and Facebook. The per-day total lives in a
 * TaichiCacheBean held by the singleton and persisted encrypted in PrefStore; loadCache fills it
 * lazily, and saveRevenue and getDailyRevenue both roll it over when the formatted date changes.
 * Inside trackAdRevenue the threshold check must read the day's total before the current
 * impression is added to it.
 */
package app.adrevenue;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.frame.ad.bean.AdInfo;
import com.frame.game.bean.TaichiBean;
import com.frame.game.bean.TaichiCacheBean;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Objects;

import app.coin.manager.GameCoinManager;
import strings.StringDecoder;
import app.taichi.AnalyticsTracker;
import app.taichi.TaichiManager;
import app.util.StringUtils;
import prefs.PrefStore;
import util.ByteCipher;

/**
 * 广告收益统一追踪管理类
 * 功能：收益累计上传、分析平台上报、TCPA 事件上报
 */
public class AdRevenueTracker {
    public static AdRevenueTracker instance;
    /**
     * The three keys are set once in the static block; dateFormat is shared by saveRevenue and
     * getDailyRevenue so their date strings compare equal.
     */
    public static final String cacheKey;
    public static final String dateFormat;
    public static final String revenueKey;

    static {
        StringDecoder.decode("", "");
        cacheKey = StringDecoder.decode("", "");
        dateFormat = StringDecoder.decode("", "");
        revenueKey = StringDecoder.decode("", "");
    }

    /**
     * In-memory copy of the day's revenue record, null until loadCache runs, which the constructor
     * does.
     */
    public TaichiCacheBean cache;
    /**
     * Stays null when the Facebook SDK was not initialized at construction, and Facebook reporting
     * is then skipped even if the SDK is initialized later.
     */
    public AppEventsLogger appEventLogger;

    public AdRevenueTracker() {
        if (FacebookSdk.isInitialized()) {
            appEventLogger = AppEventsLogger.newLogger(Utils.getApp());
        }
        loadCache();
    }

    /**
     * Lazily creates the shared tracker; because the constructor loads the revenue cache, first
     * access reads PrefStore.
     */
    public static AdRevenueTracker getInstance() {
        if (instance == null) {
            synchronized (AdRevenueTracker.class) {
                if (instance == null) {
                    instance = new AdRevenueTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 主入口：上报广告收益
     * 同时完成：累计上传、分析平台上报、TCPA事件上报
     */
    public void trackAdRevenue(AdInfo adInfo) {
        // A null impression reports nothing at all.
        if (adInfo == null) return;

        StringDecoder.decode("", "");
        new Gson().toJson(adInfo);

        // 构建广告参数基础Bundle
        Bundle params = new Bundle();
        // The base analytics event carries network, ad type, ad unit ID and revenue; the network
        // value is written under two keys.
        params.putString(StringDecoder.decode("", ""), adInfo.getNetworkType());
        params.putString(StringDecoder.decode("", ""), adInfo.getNetworkType());
        params.putString(StringDecoder.decode("", ""), adInfo.getAdType());
        params.putString(StringDecoder.decode("", ""), adInfo.getAid());
        params.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.putDouble(StringDecoder.decode("", ""), adInfo.getRevenue());

        AnalyticsTracker.logEvent(StringDecoder.decode("", ""), params);

        // 1. 触发TCPA事件上报
        fireTcpaEvents(adInfo);

        // 2. 累加广告收益，达标后上报
        accumulateAdRevenue(adInfo);

        // 3. 保存当日收益缓存
        saveRevenue(adInfo.getRevenue());

        // 4. Adjust 广告收益上报
        double adjustRevenue = adInfo.getRevenue() * TaichiManager.getInstance().getRevenueRate();
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        TaichiManager.getInstance().getRevenueRate();

        // Adjust receives revenue scaled by TaichiManager's revenue rate, e.g. 0.02 with a rate of
        // 1.5 is sent as 0.03, while the extra event below carries the unscaled amount.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(StringDecoder.decode("", ""));
        adjustAdRevenue.setRevenue(adjustRevenue, StringDecoder.decode("", ""));
        adjustAdRevenue.setAdRevenueNetwork(adInfo.getNetworkType());
        adjustAdRevenue.setAdRevenueUnit(adInfo.getAid());
        adjustAdRevenue.setAdRevenuePlacement(adInfo.getAdType());
        Adjust.trackAdRevenue(adjustAdRevenue);

        // The value from getRegion is used as the Adjust event token; when it is empty no extra
        // event is sent.
        String userId = GameCoinManager.getInstance().getRegion();
        if (!StringUtils.isEmpty(userId)) {
            AdjustEvent adjustEvent = new AdjustEvent(userId);
            adjustEvent.setRevenue(adInfo.getRevenue(), StringDecoder.decode("", ""));
            Adjust.trackEvent(adjustEvent);
        }

        // 5. Facebook 广告收益上报
        if (FacebookSdk.isInitialized()) {
            try {
                // Only positive revenue is logged to Facebook as a purchase, and any SDK or
                // currency exception is printed instead of propagated, so the earlier reports
                // stand.
                if (appEventLogger != null && adInfo.getRevenue() > 0) {
                    appEventLogger.logPurchase(BigDecimal.valueOf(adInfo.getRevenue()),
                            Currency.getInstance(StringDecoder.decode("", "")));
                    StringDecoder.decode("", "");
                    Objects.toString(Currency.getInstance(StringDecoder.decode("", "")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 触发 TCPA 事件上报
     * 广告收益达到配置阈值时上报对应事件
     */
    public final void fireTcpaEvents(AdInfo adInfo) {
        // 读取今日已上传的收益
        double uploadedRevenue = getDailyRevenue();
        // 当前总收益
        double totalRevenue = uploadedRevenue + adInfo.getRevenue();

        // uploadedRevenue is the stored day total before this impression, because saveRevenue runs
        // later in trackAdRevenue; comparing it with totalRevenue detects a crossing.
        TaichiBean taichiBean = TaichiManager.getInstance().getTaichiBean();
        // Missing configuration or an empty threshold list means no events.
        if (taichiBean == null || !CollectionUtils.isNotEmpty(taichiBean.gettCPA())) {
            return;
        }

        for (TaichiBean.TCPADTO tcpa : taichiBean.gettCPA()) {
            StringDecoder.decode("", "");
            taichiBean.gettCPA().indexOf(tcpa);
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            new Gson().toJson(tcpa);
            // An event fires only on the impression that crosses its threshold: with threshold
            // 0.5, a day total of 0.45 and revenue 0.1 give 0.55, so it fires, and the next
            // impression starts from 0.55 and does not fire it again that day. Several thresholds
            // can fire on one impression.
            if (totalRevenue >= tcpa.getEventValue() && uploadedRevenue < tcpa.getEventValue()) {
                AnalyticsTracker.logConversionEvent(tcpa.getEventName(), null);
                StringDecoder.decode("", "");
                tcpa.getEventName();
            }
        }
    }

    /**
     * 累计广告收益，达到0.01则上报分析事件
     */
    public final void accumulateAdRevenue(AdInfo adInfo) {
        // The running sum is kept as a float in PrefStore between calls.
        double currentRevenue = PrefStore.getFloat(revenueKey, 0.0f)
                + adInfo.getRevenue();
        float totalRevenue = (float) currentRevenue;

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");

        // Once the sum reaches 0.01 it is reported and the store resets to zero, e.g. 0.004 then
        // 0.007 gives 0.011, which is logged, while 0.004 alone is kept.
        if (totalRevenue >= 0.01) {
            Bundle params = new Bundle();
            params.putDouble(StringDecoder.decode("", ""), totalRevenue);
            params.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            AnalyticsTracker.logEvent(StringDecoder.decode("", ""), params);
            PrefStore.putFloat(revenueKey, 0.0f);
        } else {
            PrefStore.putFloat(revenueKey, totalRevenue);
        }
    }

    /**
     * 加载当日收益缓存
     */
    public final void loadCache() {
        // Runs its body once per instance; later calls keep the in-memory cache.
        if (cache == null) {
            String encryptedCache = PrefStore.getString(cacheKey, "");
            if (StringUtils.isEmpty(encryptedCache)) {
                cache = new TaichiCacheBean();
            } else {
                try {
                    // A stored value that cannot be decrypted or parsed is replaced by an empty
                    // record instead of failing.
                    String decryptedCache = new String(ByteCipher.decrypt(encryptedCache));
                    cache = new Gson().fromJson(decryptedCache, TaichiCacheBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    cache = new TaichiCacheBean();
                }
            }
        }
    }

    /**
     * 保存当日收益到缓存
     */
    public final void saveRevenue(double revenue) {
        loadCache();
        String today = TimeUtils.getNowString(new SimpleDateFormat(dateFormat));
        // A first save stamps today, the same day adds to the total, and a new day drops the
        // previous total and starts from this revenue, e.g. 0.3 yesterday plus 0.05 today stores
        // 0.05.
        if (StringUtils.isEmpty(cache.getDate())) {
            cache.setDate(today);
            cache.setRevenue(revenue);
        } else {
            if (today.equals(cache.getDate())) {
                cache.setRevenue(cache.getRevenue() + revenue);
            } else {
                cache.setRevenue(revenue);
                cache.setDate(today);
            }
        }
        String jsonStr = new Gson().toJson(cache);
        StringDecoder.decode("", "");
        // Encrypted with ByteCipher, the same cipher loadCache decrypts with.
        String encryptedCache = new String(ByteCipher.encrypt(jsonStr));
        PrefStore.putString(cacheKey, encryptedCache);
    }

    /**
     * 获取今日已上传的广告收益
     */
    public final double getDailyRevenue() {
        loadCache();
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String today = TimeUtils.getNowString(formatter);
        // A rollover here changes only the in-memory cache; it reaches storage on the next
        // saveRevenue.
        if (StringUtils.isEmpty(cache.getDate())) {
            cache.setDate(today);
            return 0;
        } else if (!today.equals(cache.getDate())) {
            cache.setDate(today);
            cache.setRevenue(0);
            return 0;
        } else {
            return cache.getRevenue();
        }
    }
}

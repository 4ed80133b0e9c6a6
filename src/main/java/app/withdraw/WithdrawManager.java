/*
 * Holds process-wide withdraw state in static fields and fills it either from a cached JSON copy
 * or from a network request. requestWithdrawMain chooses between the cache and the network. The
 * network reply returns through WithdrawCallback, and both paths end in applyWithdrawData, which
 * rebuilds the channel lists, picks a recommended commodity and reports to the one registered
 * listener. loadState becomes STATE_IDLE when a request is sent, then STATE_LOADED or STATE_FAILED
 * when data is applied. The name lookups lowercase their input, and the ones that scan
 * channelBeans return real values only after a successful apply.
 */
package app.withdraw;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.frame.coin.R;
import com.frame.coin.bean.net.Channels;
import com.frame.coin.bean.net.ChannelsBean;
import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.bean.net.WithdrawMainBean;
import com.frame.coin.bean.other.ChannelBean;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.outside.CoinFun;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.sdk.AnalyticsManager;

import app.media.MediaUtils;

import callback.ChannelIconCallback;
import app.callback.WithdrawListener;

import Keys.Strings;

import com.blankj.utilcode.util.AppUtils;

import json.GsonHolder;

import api.CountryApi;
import logging.Logger;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import app.crypt.StringCrypt;

import prefs.PrefStore;

/**
 * 提现渠道管理（单例）。
 *
 * 调用 {@link #requestWithdrawMain} 请求数据，结果通过 {@link app.callback.WithdrawListener} 回调。
 */
public final class WithdrawManager {

    /**
     * This is the single shared instance, and all state below is static, so every caller reads and
     * writes the same data whichever way it reaches it.
     */
    public static final WithdrawManager INSTANCE = new WithdrawManager();

    /**
     * These are the values of loadState. IDLE means a request is in flight, LOADED means channels
     * were applied, and FAILED is both the starting value and the result of a null or channel-less
     * reply.
     */
    public static final int STATE_IDLE    = 0;
    public static final int STATE_LOADED  = 1;
    public static final int STATE_FAILED  = 2;

    // ===== 数据 =====
    public static final List<ChannelBean>   channelBeans   = new ArrayList<>();
    /**
     * Holds one entry per channel that has at least one commodity, each with WithdrawItemBean
     * wrappers of that channel's commodities; channelBeans has an entry for every channel, with or
     * without commodities.
     */
    public static final List<ChannelsBean>  channelsBeans  = new ArrayList<>();
    /**
     * Replaced on every non-null apply, even one whose bean has no channels.
     */
    public static String          countryCode      = "";
    public static HashMap<String, Double> cashRates = new HashMap<>();
    /**
     * Chosen in applyWithdrawData. It stays null until the first apply that finds a commodity, and
     * an apply that finds no commodities at all leaves the previous value in place.
     */
    public static Commoditys      recommendedCommodity;

    // ===== 请求状态 =====
    public static int             loadState = STATE_FAILED;
    /**
     * Only one listener is kept, and each requestWithdrawMain call overwrites it, so a late reply
     * goes to whoever called last rather than to the caller that started that request.
     */
    public static WithdrawListener listener;

    /**
     * 10 × 60 × 1000 = 600000 ms; a stored copy younger than this is used instead of the network.
     */
    public static final int CACHE_VALID_MILLIS = 10 * 60 * 1000;  // 缓存有效期 10 分钟

    public static WithdrawListener getListener() {
        return listener;
    }

    public final int getStateIdle() {
        return STATE_IDLE;
    }

    public final int getStateLoaded() {
        return STATE_LOADED;
    }

    public final int getStateFailed() {
        return STATE_FAILED;
    }

    public final List<ChannelsBean> getChannelsBeans() {
        return channelsBeans;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final HashMap<String, Double> getCashRates() {
        return cashRates;
    }

    public final Commoditys getRecommendedCommodity() {
        return recommendedCommodity;
    }

    public final int getLoadState() {
        return loadState;
    }

    public final void setListener(WithdrawListener newListener) {
        listener = newListener;
    }

    /**
     * WithdrawCallback calls this on failure; it only records the state and does not notify the
     * listener.
     */
    public final void setLoadState(int i) {
        loadState = i;
    }

    /**
     * Serves withdraw data from preferences when allowed, and otherwise starts a network request
     * whose reply reaches applyWithdrawData through WithdrawCallback. The listener is replaced
     * first, so on the cached path the new listener is called synchronously, before this method
     * returns.
     */
    public final void requestWithdrawMain(LifecycleOwner lifecycleOwner, boolean forceRefresh, WithdrawListener withdrawListener) {
        Logger.log(AnalyticsManager.getInstance().getDefaultKey(), Intrinsics.stringPlus(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")), forceRefresh));
        listener = withdrawListener;
        // The cache is used only when three checks all pass: the stored version code equals the
        // app's, the stored time is under ten minutes old, and the stored JSON is non-empty. If
        // any check fails, the call goes to the network.
        if (!forceRefresh) {
            // Reads -1 when no version code was stored, so a first run normally takes the else
            // branch below, records the code and requests from the network.
            Number savedValue = PrefStore.getInt(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")), -1);
            Intrinsics.checkNotNullExpressionValue(savedValue, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
            int intValue = savedValue.intValue();
            int currentValue = AppUtils.getAppVersionCode();
            if (intValue == currentValue) {
                Number savedTime = PrefStore.getLong(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
                Intrinsics.checkNotNullExpressionValue(savedTime, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
                long longValue = savedTime.longValue();
                // Example: data stored at T and checked at T + 4 min gives 240000 ms, which is
                // under 600000, so the cache is used; checked at T + 11 min it gives 660000 and a
                // request is made.
                if (System.currentTimeMillis() - longValue < CACHE_VALID_MILLIS) {
                    String cachedJson = PrefStore.getString(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")), "");
                    Intrinsics.checkNotNullExpressionValue(cachedJson, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
                    // An empty stored string is not parsed and leads to a network request instead.
                    if (cachedJson.length() > 0) {
                        // Cached data is applied with fromNetwork false, so the user detail is not
                        // updated and neither the timestamp nor the JSON is written again.
                        applyWithdrawData((WithdrawMainBean) new Gson().fromJson(cachedJson, (Class) new WithdrawMainBean().getClass()), false);
                        return;
                    }
                }
            } else {
                // When the app version code has changed, the new code is stored and this call
                // skips the cache and goes to the network.
                PrefStore.put(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")), currentValue);
            }
        }
        // Set before the request, so getLoadState reports IDLE until the reply has been applied.
        loadState = STATE_IDLE;
        CountryApi instance = CountryApi.getInstance();
        // Without a caller lifecycle, the request is bound to the process-wide lifecycle owner,
        // which lasts as long as the app process.
        if (lifecycleOwner == null) {
            lifecycleOwner = ProcessLifecycleOwner.get();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        }
        // A new WithdrawCallback is made per request, and it reports through
        // WithdrawManager.INSTANCE and the current static listener, not through anything passed
        // here.
        instance.requestWithdrawMain(lifecycleOwner, new WithdrawCallback());
    }

    /**
     * Maps a channel name, in any case, to a canonical name from a fixed table. Names outside the
     * table get the fallback value at the end.
     */
    public final String normalizeChannelName(String str) {
        Intrinsics.checkNotNullParameter(str, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        // Each case compares the hash first and then the full string, so two names with the same
        // hash cannot produce a wrong match.
        switch (lowerCase.hashCode()) {
            case -2098630958:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case -1649022302:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case -1414265340:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case -1109706535:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case -995205389:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case -803636270:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 110440:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 3075824:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 3619905:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 98534568:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 98540224:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 106443519:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 106444065:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
            case 1359934450:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                }
                break;
        }
        // Reached for any name not in the table, including one whose hash matches but whose text
        // differs.
        return StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
    }

    /**
     * Does a linear scan of channelBeans, so it only finds channels from the last apply that had
     * channels. Before that, or for an unknown name, it returns 1.
     */
    public final int getChannelCode(String str) {
        Intrinsics.checkNotNullParameter(str, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        for (ChannelBean next : channelBeans) {
            // Stored names are lowercased with Locale.ENGLISH and the argument with Locale.ROOT.
            // Neither uses locale-specific rules such as the Turkish dotted i, so the match is
            // case-insensitive on any device.
            String lowerCase = next.getName().toLowerCase(Locale.ENGLISH);
            Intrinsics.checkNotNullExpressionValue(lowerCase, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
            String lowerCase2 = str.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
            if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                return next.getCode();
            }
        }
        return 1;
    }

    /**
     * Uses the same scan as getChannelCode; an unknown name or an empty channel list gives an
     * empty string.
     */
    public final String getChannelIconUrl(String str) {
        Intrinsics.checkNotNullParameter(str, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        for (ChannelBean next : channelBeans) {
            String lowerCase = next.getName().toLowerCase(Locale.ENGLISH);
            Intrinsics.checkNotNullExpressionValue(lowerCase, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
            String lowerCase2 = str.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
            if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                return next.getIconUrl();
            }
        }
        return "";
    }

    /**
     * Uses the same scan and returns the small icon URL, or an empty string when no channel
     * matches.
     */
    public final String getChannelSmallIconUrl(String str) {
        Intrinsics.checkNotNullParameter(str, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        for (ChannelBean next : channelBeans) {
            String lowerCase = next.getName().toLowerCase(Locale.ENGLISH);
            Intrinsics.checkNotNullExpressionValue(lowerCase, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
            String lowerCase2 = str.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
            if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                return next.getSmallIconUrl();
            }
        }
        return "";
    }

    /**
     * Maps a channel name to a bundled icon using the same hash-then-equals matching as
     * normalizeChannelName, falling back to a default icon. Unlike the URL getters, it does not
     * depend on loaded data, so it works before any apply.
     */
    public final int getChannelIconRes(String str) {
        Intrinsics.checkNotNullParameter(str, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        switch (lowerCase.hashCode()) {
            case -2098630958:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_1;
                }
                break;
            case -1649022302:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_2;
                }
                break;
            case -1414265340:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_3;
                }
                break;
            case -1109706535:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_4;
                }
                break;
            case -995205389:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_5;
                }
                break;
            case -857738169:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_6;
                }
                break;
            case -803636270:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_7;
                }
                break;
            case 110440:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_8;
                }
                break;
            case 3075824:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_9;
                }
                break;
            case 3619905:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_10;
                }
                break;
            // This entry and the next map two different names to the same icon resource.
            case 98534568:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_11;
                }
                break;
            case 98540224:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_11;
                }
                break;
            case 106443519:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_12;
                }
                break;
            case 106444065:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_13;
                }
                break;
            case 1359934450:
                if (lowerCase.equals(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")))) {
                    return R.mipmap.ic_withdraw_channel_14;
                }
                break;
        }
        return R.mipmap.ic_withdraw_channel_default;
    }

    /**
     * Maps a numeric order status to a display state: 2 and 4 give FAILURE, 3 gives SENT, 5 and 10
     * give REFUSE, and every other value, including 0 and negatives, gives UNDER_REVIEW.
     */
    public final OrderBean.State toOrderState(int i) {
        if (i == 2) {
            return OrderBean.State.FAILURE;
        }
        if (i != 3) {
            if (i == 4) {
                return OrderBean.State.FAILURE;
            }
            if (!(i == 5 || i == 10)) {
                return OrderBean.State.UNDER_REVIEW;
            }
            return OrderBean.State.REFUSE;
        }
        return OrderBean.State.SENT;
    }

    /**
     * Applies a withdraw bean from the network (fromNetwork true) or from the cache (false) and
     * rebuilds the channel state. Each return path sets loadState and then calls the listener at
     * most once.
     */
    public final void applyWithdrawData(WithdrawMainBean withdrawMainBean, boolean fromNetwork) {
        // A null bean means no data arrived, and the listener gets onFailure with null; a bean
        // without channels, handled at the end, gets onFailure with the bean itself.
        if (withdrawMainBean == null) {
            loadState = STATE_FAILED;
            WithdrawListener withdrawListener = listener;
            if (withdrawListener != null) {
                withdrawListener.onFailure(null);
                return;
            }
            return;
        }
        boolean flag = false;
        if (fromNetwork) {
            // Records the gold coin before the user detail is overwritten, so it can be compared
            // afterwards to see whether the reply changed it.
            double goldCoin = CoinFun.getInstance().getGoldCoin();
            UserDetailBean userDetail = CoinFun.getInstance().getUserDetail();
            if (userDetail != null) {
                // Balances from the reply replace the user detail fields, and the whole detail is
                // then saved as JSON. With no user detail, nothing is updated or saved.
                userDetail.setGoldCoin(withdrawMainBean.getTotalGoldCoin());
                userDetail.setTotalCash(withdrawMainBean.getTotalCash());
                userDetail.setCurrencyCode(withdrawMainBean.getCurrencyCode());
                userDetail.setVdCash(withdrawMainBean.getVdAvailableCash());
                userDetail.setVdGoldCoin(withdrawMainBean.getVdAvailableGoldCoin());
                PrefStore.put(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")), GsonHolder.getGson().toJson(userDetail));
            }
            // Here flag only means the gold coin is unchanged, and a change triggers a
            // data-provider refresh. The same variable takes another meaning in the recommendation
            // step below.
            if (goldCoin == CoinFun.getInstance().getGoldCoin()) {
                flag = true;
            }
            if (!flag) {
                AnalyticsManager.getInstance().getDataProvider().refresh(false, false);
            }
        }
        // The country code is taken even when the bean turns out to have no channels.
        // checkNotNullExpressionValue throws if it is null, so such a reply ends this method with
        // an exception and no listener call.
        String configCountryCode = withdrawMainBean.getConfigCountryCode();
        Intrinsics.checkNotNullExpressionValue(configCountryCode, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        countryCode = configCountryCode;
        List channels = withdrawMainBean.getChannels();
        // Null and empty channel lists are treated alike: existing channel data is left untouched,
        // and the call fails at the end.
        boolean noChannels = channels == null || channels.isEmpty();
        if (!noChannels) {
            // Both lists are cleared only once there are channels to replace them, so a failed
            // apply leaves the previous lists in use.
            channelsBeans.clear();
            channelBeans.clear();
            // A flat list of every commodity across all channels, used only to choose the
            // recommendation.
            List<Commoditys> arrayList = new ArrayList<>();
            Iterator it = channels.iterator();
            while (it.hasNext()) {
                Channels channel = (Channels) it.next();
                List<ChannelBean> list = channelBeans;
                String name = channel.getName();
                Intrinsics.checkNotNullExpressionValue(name, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
                int code = channel.getCode();
                String iconUrl = channel.getIconUrl();
                Intrinsics.checkNotNullExpressionValue(iconUrl, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
                String smallIconUrl = channel.getSmallIconUrl();
                Intrinsics.checkNotNullExpressionValue(smallIconUrl, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
                // Every channel is recorded for the name lookups, even one with no commodities; a
                // null name or icon URL makes the preceding checks throw.
                list.add(new ChannelBean(name, code, iconUrl, smallIconUrl));
                // Only channels with commodities get an entry in channelsBeans.
                if (channel.getCommoditys() != null && channel.getCommoditys().size() > 0) {
                    ChannelsBean channelsBean = new ChannelsBean();
                    channelsBean.setName(channel.getName());
                    channelsBean.setCode(channel.getCode());
                    channelsBean.setIconUrl(channel.getIconUrl());
                    channelsBean.setSmallIconUrl(channel.getSmallIconUrl());
                    List<WithdrawItemBean> arrayList2 = new ArrayList<>();
                    for (Commoditys next : channel.getCommoditys()) {
                        // The commodity objects from the bean are changed in place, so the channel
                        // name and any computed cash are also visible through the withdrawMainBean
                        // passed to the listener.
                        next.setChannelName(channel.getName());
                        // For a custom-amount commodity, cash is the minimum custom amount, held
                        // in hundredths, less the charge when charging is on. Example: a minimum
                        // of 500 with a charge of 0.3 gives 5.0 when the switch is 0 and 4.7
                        // otherwise.
                        if (next.getSupportCustomAmount() == 1) {
                            if (next.getChargeSwitch() == 0) {
                                next.setCash(((double) next.getCustomAmountMin()) / 100.0d);
                            } else {
                                next.setCash((((double) next.getCustomAmountMin()) / 100.0d) - next.getChargeAmount());
                            }
                        }
                        Intrinsics.checkNotNullExpressionValue(next, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
                        // Each commodity goes into the flat list, so the recommendation is drawn
                        // from the commodities of all channels.
                        arrayList.add(next);
                        WithdrawItemBean withdrawItemBean = new WithdrawItemBean(channel.getName(), next, noChannels);
                        if (withdrawItemBean.isNoThreshold()) {
                            StringCrypt.decrypt(Strings.part("", ""), Strings.part("", ""));
                            String.valueOf(withdrawItemBean.commoditys.getCustomAmountMin());
                        }
                        arrayList2.add(withdrawItemBean);
                    }
                    channelsBean.setCommoditys(arrayList2);
                    channelsBeans.add(channelsBean);
                }
            }
            // Only this list is sorted; channelsBeans keeps each channel's commodities in the
            // order of the reply.
            List arrayList3 = new ArrayList();
            arrayList3.addAll(arrayList);
            if (arrayList3.size() > 1) {
                // Sorting ascends by minimum gold coin, so the cheapest commodity comes first.
                Collections.sort(arrayList3, new MinGoldCoinComparator());
            }
            // The first commodity (by minimum gold coin) that can still be used becomes the recommendation
            Iterator it2 = arrayList3.iterator();
            while (true) {
                if (it2.hasNext()) {
                    Commoditys commoditys = (Commoditys) it2.next();
                    // A times value above zero, or exactly -2, counts as usable; 0 and other
                    // negatives do not. Example: sorted times of 0, -2, 3 pick the second
                    // commodity.
                    if (commoditys.getTimes() > 0 || commoditys.getTimes() == -2) {
                        commoditys.getMinCash();
                        recommendedCommodity = commoditys;
                        flag = false;
                        break;
                    }
                } else {
                    flag = true;
                    break;
                }
            }
            // Here flag is true only when no commodity was usable, and then the one with the
            // largest minimum gold coin, which is last after the sort, is recommended. With no
            // commodities at all, the previous recommendation stays.
            if (flag) {
                if (arrayList3.size() > 0) {
                    Commoditys lastCommodity = (Commoditys) arrayList3.get(arrayList3.size() - 1);
                    lastCommodity.getMinCash();
                    recommendedCommodity = lastCommodity;
                }
            }
            // Only network data is persisted: the current time and the full bean as JSON are
            // stored, and the data provider is refreshed. If the gold coin also changed above, the
            // provider is refreshed twice in one call.
            if (fromNetwork) {
                PrefStore.put(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")), System.currentTimeMillis());
                PrefStore.put(StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")), new Gson().toJson(withdrawMainBean));
                if (AnalyticsManager.getInstance().getDataProvider() != null) {
                    AnalyticsManager.getInstance().getDataProvider().refresh(false, false);
                }
            }
            // The state is set before the listener runs, so the listener sees STATE_LOADED
            // together with the rebuilt lists and recommendation.
            loadState = STATE_LOADED;
            WithdrawListener withdrawListener2 = listener;
            if (withdrawListener2 == null) {
                return;
            }
            withdrawListener2.onSuccess(withdrawMainBean);
            return;
        }
        // Reached only for a bean with no channels. The country code has already been replaced,
        // but the channel lists and the recommendation keep their earlier values.
        loadState = STATE_FAILED;
        WithdrawListener withdrawListener3 = listener;
        if (withdrawListener3 != null) {
            withdrawListener3.onFailure(withdrawMainBean);
        }
    }

    /**
     * Passes the channel and callback straight to MediaUtils.loadCachedFile; the manager's state
     * is neither read nor changed.
     */
    public final void loadChannelIcons(Context context, String channel, ChannelIconCallback callback) {
        Intrinsics.checkNotNullParameter(context, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        Intrinsics.checkNotNullParameter(channel, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        Intrinsics.checkNotNullParameter(callback, StringCrypt.decrypt(Strings.part("", ""), Strings.part("", "")));
        MediaUtils.loadCachedFile(context, channel, callback);
    }
}

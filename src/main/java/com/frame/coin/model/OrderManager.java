/*
 * Holds the process-wide order state in static fields and drives the order screens. fetchOrders
 * requests one page of withdraw records, and OrderRecordsCallback fills the shared lists from the
 * response. checkPendingOrdersAsync then walks the orders and handles at most one order per call
 * that has not yet been recorded as seen, gated by stored counters. The paging fields page,
 * pageSize and noMoreData are read and written both here and in the callback. currentActivity must
 * be set through setCurrentActivity before any dialog can appear. initSmartRefresh installs the
 * default pull-to-refresh header and footer creators.
 */
package com.frame.coin.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import dialogs.OrderConfirmDialog;
import dialogs.WithdrawDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.frame.coin.R;
import com.frame.coin.bean.other.ItemStorageChannelsBean;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.bean.other.StorageChannelsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import scope.HttpScope;

import app.withdraw.WithdrawManager;

import app.sdk.AnalyticsManager;

import strings.Strings;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import popups.OrderDetailDialog;
import popups.TipDialog;

import api.CountryApi;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefStore;

import crypt.StringCrypt;

public final class OrderManager {
    /**
     * orders accumulates every fetched page. ongoingOrders and finishedOrders are rebuilt from it
     * by state after each response or failure: states 2, 3, 4 and 5 are finished and all others
     * ongoing. The getters return these same list objects, so callers hold live views.
     */
    public static List<OrderBean> orders = new ArrayList<>();
    public static List<OrderBean> ongoingOrders = new ArrayList<>();
    public static List<OrderBean> finishedOrders = new ArrayList<>();
    /**
     * page is the next page to request, starting at 1. pageSize is both the request size and the
     * threshold for noMoreData: a load-more page of fewer than 20 records ends paging.
     */
    public static int page = 1;
    public static int pageSize = 20;
    public static boolean noMoreData = false;
    
    /**
     * Static reference set through setCurrentActivity; the dialog code reads it whenever it shows
     * a popup.
     */
    public static Activity currentActivity;
    
    /**
     * 设置分页页码
     */
    public static final void setPage(int page) {
        OrderManager.page = page;
    }
    /**
     * Passed unchanged to fetchWithdrawRecords; it stays 0 unless set from outside this class.
     */
    public static int queryType = 0;
    /**
     * Receiver used by the $default helpers and by OrderRecordsCallback for paging updates and the
     * pending-order check.
     */
    public static final OrderManager instance = new OrderManager();
    /**
     * 获取当前活动Activity
     */
    public static final Activity getCurrentActivity() {
        return currentActivity;
    }
    
    /**
     * 获取进行中的订单列表
     */
    public static final List<OrderBean> getOngoingOrders() {
        return ongoingOrders;
    }
    
    /**
     * 获取已完成的订单列表
     */
    public static final List<OrderBean> getFinishedOrders() {
        return finishedOrders;
    }
    
    /**
     * 获取所有订单列表
     */
    public static final List<OrderBean> getOrders() {
        return orders;
    }
    
    /**
     * 获取当前分页页码
     */
    public static final int getPage() {
        return page;
    }
    
    /**
     * 当前Activity有效时，只显示一次提示弹窗
     */
    public static final void checkPendingOrders() {
        // The flag is stored as true before the dialog is built, so the tip appears at most once
        // while that preference stays set. Nothing happens if the tracked activity is null or no
        // longer alive.
        if (ActivityUtils.isActivityAlive(currentActivity)
                && !PrefStore.getBoolean(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), false)) {
            PrefStore.put(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), Boolean.TRUE);
            Activity activity = currentActivity;
            Intrinsics.checkNotNull(activity);
            new TipDialog(activity).show();
        }
    }
    
    /**
     * Follows the Kotlin default-argument pattern: mask bit 2 replaces forceRefresh with false,
     * and bit 4 replaces callback with DefaultListCallback; marker is ignored. Example: mask 6
     * calls loadOrders(owner, false, DefaultListCallback.instance).
     */
    public static void loadOrders$default(OrderManager orderManager, LifecycleOwner lifecycleOwner, boolean forceRefresh, Function1 callback, int mask, Object marker) {
        orderManager.loadOrders(lifecycleOwner, (mask & 2) != 0 ? false : forceRefresh,
                (mask & 4) != 0 ? DefaultListCallback.instance : callback);
    }
    
    /**
     * Bit 4 replaces listsCallback with DefaultThreeListCallback and bit 8 replaces statusCallback
     * with DefaultStatusCallback; isRefreshing is always passed through. loadOrders uses mask 4
     * and refreshOrders uses mask 8.
     */
    public static void fetchOrders$default(OrderManager orderManager, LifecycleOwner lifecycleOwner, boolean isRefreshing, Function3 listsCallback, Function1 statusCallback, int mask, Object marker) {
        orderManager.fetchOrders(lifecycleOwner, isRefreshing,
                (mask & 4) != 0 ? DefaultThreeListCallback.instance : listsCallback,
                (mask & 8) != 0 ? DefaultStatusCallback.instance : statusCallback);
    }

    /**
     * Called from the creator installed in initSmartRefresh; the header is built from the
     * application, so context and layout are only null-checked.
     */
    public static final RefreshHeader createRefreshHeader(Application application, Context context, RefreshLayout layout) {
        Intrinsics.checkNotNullParameter(application, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(context, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(layout, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        return new MaterialHeader(application);
    }

    /**
     * Same pattern as the header: the footer uses the application and ignores the per-layout
     * context.
     */
    public static final RefreshFooter createRefreshFooter(Application application, Context context, RefreshLayout layout) {
        Intrinsics.checkNotNullParameter(application, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(context, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(layout, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        return new ClassicsFooter(application);
    }

    /**
     * Appends orderId to the JSON list of seen ids in PrefStore, starting from an empty list when
     * nothing is stored. Duplicates are not filtered; isNewOrder reads the same stored list.
     */
    public final void saveOrderId(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        String saved = PrefStore.getString(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), (new Gson()).toJson(new ArrayList()));
        List ids = (new Gson()).fromJson(saved, (new TypeToken<List<String>>() {}).getType());
        ids.add(orderId);
        PrefStore.put(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), (new Gson()).toJson(ids));
    }

    public final boolean isNewOrder(String orderId) {
        String saved = PrefStore.getString(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), (new Gson()).toJson(new ArrayList()));
        List ids = (new Gson()).fromJson(saved, (new TypeToken<List<String>>() {}).getType());
        // XOR with true negates contains, so the result is true only when the id is absent from
        // the stored list.
        return true ^ ids.contains(orderId);
    }

    /**
     * 检查未处理过的订单状态，并弹出相应的提示
     */
    public final void checkPendingOrdersAsync() {
        // Any Throwable, including checked JSONException from the parsing below, is rethrown
        // unchanged through sneakyThrow. Callers such as OrderRecordsCallback.handleRecords
        // therefore receive the original exception.
        try {
            if (!ActivityUtils.isActivityAlive(currentActivity)) {
                return;
            }
            // A stored value at or below zero skips the whole scan. Each branch below reads a
            // stored count again, treats negatives as 0 and stops at 0; otherwise it stores count
            // - 1. Example: count 3 leads to storing 2 after one order is handled.
            Number remaining = PrefStore.getInt(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), 0);
            Intrinsics.checkNotNullExpressionValue(remaining, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
            if (remaining.intValue() <= 0) {
                return;
            }
            // Orders already passed to saveOrderId are skipped, so each order is handled at most
            // once. The first order that reaches the end of a branch returns from the method.
            for (OrderBean order : orders) {
                if (!this.isNewOrder(order.getOrderId())) {
                    continue;
                }

                // State 1 continues only when its third-party pending value equals a stored
                // constant. States 2, 4 and 5 share one branch and state 3 has its own. Any other
                // state moves on to the next order.
                switch (order.getState()) {
                    case 1: {
                        if (!Intrinsics.areEqual(order.getThirdOrderPending(), StringCrypt.of(Strings.of("", ""), Strings.of("", "")))) {
                            continue;
                        }

                        Integer count = PrefStore.getInt(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), 0);
                        Intrinsics.checkNotNullExpressionValue(count, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                        if (count.intValue() < 0) {
                            count = 0;
                        }

                        // A zero count returns before saveOrderId, so the order stays unseen and
                        // is considered again on a later call.
                        if (count != null && count.intValue() == 0) {
                            return;
                        }

                        Integer left = count.intValue() - 1;
                        // The id is recorded and the decremented count stored before the dialog,
                        // so an activity that has died still uses up the order and one unit of the
                        // count.
                        this.saveOrderId(order.getOrderId());
                        AnalyticsManager.getInstance().getTracker().report(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), null);
                        PrefStore.put(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), left);
                        if (ActivityUtils.isActivityAlive(currentActivity)) {
                            Activity activity = currentActivity;
                            Intrinsics.checkNotNull(activity);
                            OrderDialogCallback callback = new OrderDialogCallback();
                            new OrderConfirmDialog(activity, order, callback).show();
                        }

                        return;
                    }
                    case 2:
                    case 4:
                    case 5: {
                        StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                        Intrinsics.stringPlus(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), order.getState());
                        // For state 4 only, the stored channel records are searched for entries
                        // with this order's id. When the saved data for the order's channel equals
                        // the record's channel info, that saved entry is removed.
                        if (order.getState() == 4) {
                            String saved = PrefStore.getString(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                            Object parsed = (new Gson()).fromJson(saved, StorageChannelsBean.class);
                            Intrinsics.checkNotNullExpressionValue(parsed, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                            StorageChannelsBean channelsBean = (StorageChannelsBean) parsed;
                            StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                            Intrinsics.stringPlus(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), channelsBean.getItemStorageChannelsBeans().size());
                            for (Object item : channelsBean.getItemStorageChannelsBeans()) {
                                Intrinsics.checkNotNullExpressionValue(item, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                                ItemStorageChannelsBean itemChannel = (ItemStorageChannelsBean) item;
                                StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                order.getOrderId();
                                StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                itemChannel.getOrderId();
                                if (!Intrinsics.areEqual(order.getOrderId(), itemChannel.getOrderId())) {
                                    continue;
                                }

                                // Lowercasing with Locale.ROOT keeps the preference key
                                // independent of the device language. One channel name is then
                                // swapped for another before the key is built by appending a
                                // suffix.
                                String channel = order.getChannel().toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(channel, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                                if (Intrinsics.areEqual(channel, StringCrypt.of(Strings.of("", ""), Strings.of("", "")))) {
                                    channel = StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                }

                                StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                Intrinsics.stringPlus(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), channel);
                                String savedInfo = PrefStore.getString(Intrinsics.stringPlus(channel, StringCrypt.of(Strings.of("", ""), Strings.of("", ""))), StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                                // Both strings must parse as JSON objects, or JSONException
                                // escapes through the outer catch. One field is removed from each
                                // before they are compared.
                                JSONObject orderJson = new JSONObject(savedInfo);
                                orderJson.remove(StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                                String channelInform = itemChannel.getChannelInform();
                                JSONObject channelInfoJson = new JSONObject(channelInform);
                                channelInfoJson.remove(StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                                StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                Intrinsics.stringPlus(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), orderJson);
                                Intrinsics.stringPlus(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), channelInfoJson);
                                // The objects are compared by their toString text, so a match also
                                // requires the keys to serialize in the same order.
                                if (Intrinsics.areEqual(orderJson.toString(), channelInfoJson.toString())) {
                                    StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                                    Intrinsics.stringPlus(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), channel);
                                    PrefStore.remove(Intrinsics.stringPlus(channel, StringCrypt.of(Strings.of("", ""), Strings.of("", ""))));
                                }
                            }
                        }

                        Integer count = PrefStore.getInt(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), 0);
                        Intrinsics.checkNotNullExpressionValue(count, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                        if (count.intValue() < 0) {
                            count = 0;
                        }

                        if (count != null && count.intValue() == 0) {
                            return;
                        }

                        Integer left = count.intValue() - 1;
                        this.saveOrderId(order.getOrderId());
                        AnalyticsManager.getInstance().getTracker().report(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), null);
                        // States 2 and 4 also refresh user details and request the withdraw screen
                        // data again; state 5 only updates the counter and shows the dialog.
                        if (order.getState() == 2 || order.getState() == 4) {
                            CountryApi.getInstance().refreshUserDetail();
                            WithdrawManager.INSTANCE.requestWithdrawMain(ProcessLifecycleOwner.get(), true, null);
                        }

                        PrefStore.put(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), left);
                        if (ActivityUtils.isActivityAlive(currentActivity)) {
                            Activity activity = currentActivity;
                            Intrinsics.checkNotNull(activity);
                            FailedOrderDialogCallback callback = new FailedOrderDialogCallback();
                            new OrderConfirmDialog(activity, order, callback).show();
                        }

                        return;
                    }
                    case 3: {
                        Integer count = PrefStore.getInt(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), 0);
                        Intrinsics.checkNotNullExpressionValue(count, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                        if (count.intValue() < 0) {
                            count = 0;
                        }

                        if (count != null && count.intValue() == 0) {
                            return;
                        }

                        Integer left = count.intValue() - 1;
                        this.saveOrderId(order.getOrderId());
                        AnalyticsManager.getInstance().getTracker().report(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), null);
                        PrefStore.put(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), left);
                        // Withdraw data is requested again for every state-3 order. Card type 1
                        // gets an extra analytics event and a WithdrawDialog. Other card types get
                        // an OrderDetailDialog whose callback runs checkPendingOrders, which may
                        // show the one-time tip.
                        WithdrawManager.INSTANCE.requestWithdrawMain(ProcessLifecycleOwner.get(), true, null);
                        if (order.getCardType() == 1) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                            AnalyticsManager.getInstance().getTracker().report(StringCrypt.of(Strings.of("", ""), Strings.of("", "")), params);
                            Activity activity = currentActivity;
                            Intrinsics.checkNotNull(activity);
                            new WithdrawDialog(activity, order).show();
                        } else if (ActivityUtils.isActivityAlive(currentActivity)) {
                            Activity activity = currentActivity;
                            Intrinsics.checkNotNull(activity);
                            OrderDetailDialog.Callback callback = () -> checkPendingOrders();
                            new OrderDetailDialog(activity, order, callback).show();
                        }

                        // App state is refreshed once the state-3 dialog has been requested,
                        // whichever kind it was.
                        AnalyticsManager.getInstance().getAppState().refresh();
                        return;
                    }
                    default:
                        continue;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 加载订单数据
     */
    public final void loadOrders(LifecycleOwner lifecycleOwner, boolean forceRefresh, Function1<? super List<OrderBean>, Unit> callback) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(callback, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        // A non-empty cache is returned at once unless forceRefresh is set. Otherwise page 1 is
        // refetched with the default three-list callback, and callback receives the fresh list
        // from OrderRecordsCallback.
        if (!orders.isEmpty() && !forceRefresh) {
            callback.invoke(orders);
        } else {
            fetchOrders$default(this, lifecycleOwner, true, null, callback, 4, null);
        }
    }

    /**
     * 获取订单数据
     */
    public final void fetchOrders(LifecycleOwner lifecycleOwner, boolean isRefreshing, Function3<? super List<OrderBean>, ? super List<OrderBean>, ? super List<OrderBean>, Unit> callback, Function1<? super List<OrderBean>, Unit> statusCallback) {
        // A refresh resets paging to page 1 and clears noMoreData. A load-more while still on page
        // 1 moves to page 2 first; after that, OrderRecordsCallback advances page after each
        // non-empty page. Example: a refresh requests page 1; the next load-more requests page 2
        // and, with 20 records, leaves page at 3.
        if (isRefreshing) {
            noMoreData = false;
            page = 1;
        } else if (page == 1) {
            ++page;
        }

        // Each request gets its own callback, which holds isRefreshing and both callbacks until
        // the response arrives.
        CountryApi.getInstance().fetchWithdrawRecords(lifecycleOwner, page, pageSize, queryType, new OrderRecordsCallback(isRefreshing, callback, statusCallback));
    }

    /**
     * 获取分页大小
     */
    public final int getPageSize() {
        return pageSize;
    }

    /**
     * 刷新订单列表
     */
    public final void refreshOrders(LifecycleOwner lifecycleOwner, boolean isRefreshing, Function3<? super List<OrderBean>, ? super List<OrderBean>, ? super List<OrderBean>, Unit> callback) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(callback, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        // Mask 8 sets the default status callback, so only callback receives the three lists.
        fetchOrders$default(this, lifecycleOwner, isRefreshing, callback, null, 8, null);
    }

    /**
     * 是否已无更多数据
     */
    public final boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * 设置无更多数据标记
     */
    public final void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    /**
     * 初始化下拉刷新组件
     */
    public final void initSmartRefresh(Application application) {
        Intrinsics.checkNotNullParameter(application, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        // Registers static creators for SmartRefreshLayout; they capture application, and the
        // createRefreshHeader and createRefreshFooter helpers above build the header and footer
        // from it.
        HttpScope.setDefaultLayout(R.layout.layout_default);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(application, context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(application, context, layout));
    }

    /**
     * 设置当前活动Activity
     */
    public final void setCurrentActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        // The activity stays referenced statically until it is replaced; dialog paths check that
        // it is alive before showing.
        currentActivity = activity;
    }

    /**
     * 不经声明地抛出受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original Throwable is
        // thrown as it is. The RuntimeException return type only allows callers to write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}

/*
 * Handles the result of one withdraw-record page request started by OrderManager.fetchOrders. On
 * success it updates the shared paging state and appends the converted records to OrderManager's
 * full list. It then rebuilds the ongoing and finished lists, passes the lists to both callbacks
 * and runs the pending-order check. On failure it posts a task that regroups the cached orders and
 * reports them the same way. The start, result and end hooks defer to HttpCallbackDefaults.
 */
package com.frame.coin.model;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.WithdrawRecordBean;
import com.frame.coin.bean.other.OrderBean;

import java.util.Collection;
import java.util.List;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.media.TaskRunner;

import callback.HttpCallback;
import callback.HttpCallbackDefaults;

import strings.Strings;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import handler.TaskErrorHandler;

import crypt.StringCrypt;

public final class OrderRecordsCallback implements HttpCallback {
    /**
     * Fixed per request; decides whether the cached lists are cleared before the records are
     * appended.
     */
    public final boolean isRefreshing;
    public final Function3<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit> listsCallback;
    public final Function1<List<OrderBean>, Unit> ordersCallback;

    public OrderRecordsCallback(boolean isRefreshing, Function3<? super List<OrderBean>, ? super List<OrderBean>, ? super List<OrderBean>, Unit> listsCallback, Function1<? super List<OrderBean>, Unit> ordersCallback) {
        this.isRefreshing = isRefreshing;
        this.listsCallback = (Function3<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit>) (Function3) listsCallback;
        this.ordersCallback = (Function1<List<OrderBean>, Unit>) (Function1) ordersCallback;
    }

    @Override
    public void onSuccess(Object result) {
        handleRecords((HttpData) result);
    }

    @Override
    public void onFailure(Exception error) {
        // The reload action gets the same two callbacks. The task pairs this callback with
        // TaskErrorHandler and the action and is queued on TaskRunner.shared rather than run
        // directly here.
        OrderRecordsReloadAction action = new OrderRecordsReloadAction(listsCallback, ordersCallback);
        TaskErrorHandler checker = TaskErrorHandler.instance;
        TaskRunner.Task task = new TaskRunner.Task<>(this, checker, action);
        TaskRunner.shared.post(task);
    }

    public void handleRecords(HttpData<WithdrawRecordBean> model) {
        // A null response, null data or null records list does nothing: no callback runs and
        // paging is left unchanged.
        if (model != null) {
            WithdrawRecordBean recordBean = model.getData();
            if (recordBean != null) {
                boolean refreshing = isRefreshing;
                Function3<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit> lists = listsCallback;
                Function1<List<OrderBean>, Unit> status = ordersCallback;
                if (recordBean.getRecords() != null) {
                    // A refresh clears all three lists and leaves page as fetchOrders set it. A
                    // load-more advances page on a non-empty response and sets noMoreData when
                    // fewer than pageSize records arrive; an empty response only sets noMoreData.
                    // Example: pageSize 20 and 7 records for page 2 give page 3 and noMoreData
                    // true.
                    if (refreshing) {
                        OrderManager.getOrders().clear();
                        OrderManager.getFinishedOrders().clear();
                        OrderManager.getOngoingOrders().clear();
                    } else {
                        Collection records = recordBean.getRecords();
                        if (records != null && !records.isEmpty()) {
                            OrderManager manager = OrderManager.instance;
                            OrderManager.setPage(OrderManager.getPage() + 1);
                            if (recordBean.getRecords().size() < manager.getPageSize()) {
                                manager.setNoMoreData(true);
                            }
                        } else {
                            OrderManager.instance.setNoMoreData(true);
                        }
                    }

                    // Records are appended without checking for ids already in the list.
                    for (WithdrawRecordBean.Records records : recordBean.getRecords()) {
                        Intrinsics.checkNotNullExpressionValue(records, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                        OrderBean localBean = OrderBean.Companion.toLocalBean(records);
                        OrderManager.getOrders().add(localBean);
                    }

                    // Both sublists are rebuilt from the full list each time: states 2, 3, 4 and 5
                    // go to finished, every other state goes to ongoing.
                    OrderManager.getFinishedOrders().clear();
                    OrderManager.getOngoingOrders().clear();
                    for (OrderBean bean : OrderManager.getOrders()) {
                        int state = bean.getState();
                        if (state != 2 && state != 3 && state != 4 && state != 5) {
                            StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                            StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                            OrderManager.getOngoingOrders().add(bean);
                            continue;
                        }

                        StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                        StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
                        OrderManager.getFinishedOrders().add(bean);
                    }

                    // Order matters: lists callback first, then status callback, then the
                    // pending-order check. Any exception from that check propagates out of this
                    // method.
                    lists.invoke(OrderManager.getOrders(), OrderManager.getOngoingOrders(), OrderManager.getFinishedOrders());
                    status.invoke(OrderManager.getOrders());
                    OrderManager.instance.checkPendingOrdersAsync();
                }
            }
        }
    }

    @Override
    public void onStart(Call call, boolean fromClick) {
        HttpCallbackDefaults.onStart(this, call, fromClick);
    }

    @Override
    public void onResult(Call call, Object model, boolean fromClick) {
        HttpCallbackDefaults.onResult(this, call, model, fromClick);
    }

    @Override
    public void onEnd(Call call, boolean fromClick) {
        HttpCallbackDefaults.onEnd(this, call, fromClick);
    }
}

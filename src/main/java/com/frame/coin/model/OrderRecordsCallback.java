package com.frame.coin.model;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.WithdrawRecordBean;
import com.frame.coin.bean.other.OrderBean;

import java.util.Collection;
import java.util.List;

import okhttp3.Call;

import functions.AppConfigProvider;
import functions.TripleCallback;

import app.media.TaskRunner;

import http.HttpCallback;
import http.HttpCallbackDefaults;

import strings.Strings;

import runtime.Unit;

import internal.NullChecks;

import support.DeviceChecker;

import crypt.StringCrypt;

public final class OrderRecordsCallback implements HttpCallback {
    public final boolean isRefreshing;
    public final TripleCallback<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit> listsCallback;
    public final AppConfigProvider<List<OrderBean>, Unit> ordersCallback;

    public OrderRecordsCallback(boolean isRefreshing, TripleCallback<? super List<OrderBean>, ? super List<OrderBean>, ? super List<OrderBean>, Unit> listsCallback, AppConfigProvider<? super List<OrderBean>, Unit> ordersCallback) {
        this.isRefreshing = isRefreshing;
        this.listsCallback = (TripleCallback<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit>) (TripleCallback) listsCallback;
        this.ordersCallback = (AppConfigProvider<List<OrderBean>, Unit>) (AppConfigProvider) ordersCallback;
    }

    @Override
    public void onSuccess(Object result) {
        handleRecords((HttpData) result);
    }

    @Override
    public void onError(Exception error) {
        OrderRecordsReloadAction action = new OrderRecordsReloadAction(listsCallback, ordersCallback);
        DeviceChecker checker = DeviceChecker.instance;
        TaskRunner.Task2 task = new TaskRunner.Task2<>(this, checker, action);
        TaskRunner.shared.post2(task);
    }

    public void handleRecords(HttpData<WithdrawRecordBean> model) {
        if (model != null) {
            WithdrawRecordBean recordBean = model.getData();
            if (recordBean != null) {
                boolean refreshing = isRefreshing;
                TripleCallback<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit> lists = listsCallback;
                AppConfigProvider<List<OrderBean>, Unit> status = ordersCallback;
                if (recordBean.getRecords() != null) {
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

                    for (WithdrawRecordBean.Records records : recordBean.getRecords()) {
                        OrderBean.Companion companion = OrderBean.Companion;
                        NullChecks.checkNotNullExpressionValue(records, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
                        OrderBean localBean = companion.toLocalBean(records);
                        OrderManager.getOrders().add(localBean);
                    }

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
    public void onCache(Call call, Object model, boolean fromClick) {
        HttpCallbackDefaults.onCache(this, call, model, fromClick);
    }

    @Override
    public void onEnd(Call call, boolean fromClick) {
        HttpCallbackDefaults.onEnd(this, call, fromClick);
    }
}

package com.frame.coin.model;

import com.frame.coin.bean.other.OrderBean;

import java.util.List;

import functions.AppConfigProvider;
import functions.PairCallback;
import functions.TripleCallback;

import app.media.TaskRunner;

import strings.Strings;

import runtime.Unit;

import internal.Lambda;
import internal.NullChecks;

import crypt.StringCrypt;

import loading.LoadingState;

public final class OrderRecordsReloadAction extends Lambda implements PairCallback {
    public final TripleCallback<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit> listsCallback;
    public final AppConfigProvider<List<OrderBean>, Unit> ordersCallback;

    @Override
    public Object invoke(Object o, Object t) {
        reloadOrderLists((OrderRecordsCallback) o, (TaskRunner.Task2) t);
        return Unit.INSTANCE;
    }

    public final void reloadOrderLists(OrderRecordsCallback callback, TaskRunner.Task2<OrderRecordsCallback> task) {
        NullChecks.checkNotNullParameter(callback, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        NullChecks.checkNotNullParameter(task, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        OrderManager.getFinishedOrders().clear();
        OrderManager.getOngoingOrders().clear();

        for (OrderBean bean : OrderManager.getOrders()) {
            int state = bean.getState();
            if (state != 2 && state != 3 && state != 4 && state != 5) {
                OrderManager.getOngoingOrders().add(bean);
                continue;
            }

            OrderManager.getFinishedOrders().add(bean);
        }

        listsCallback.invoke(OrderManager.getOrders(), OrderManager.getOngoingOrders(), OrderManager.getFinishedOrders());
        ordersCallback.invoke(OrderManager.getOrders());
        LoadingState.finish();
    }

    public OrderRecordsReloadAction(TripleCallback<? super List<OrderBean>, ? super List<OrderBean>, ? super List<OrderBean>, Unit> listsCallback, AppConfigProvider<? super List<OrderBean>, Unit> ordersCallback) {
        super(2);
        this.listsCallback = (TripleCallback<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit>) (TripleCallback) listsCallback;
        this.ordersCallback = (AppConfigProvider<List<OrderBean>, Unit>) (AppConfigProvider) ordersCallback;
    }
}

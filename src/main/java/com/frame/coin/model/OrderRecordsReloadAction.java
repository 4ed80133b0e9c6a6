/*
 * Runs after a failed order request. It regroups OrderManager's cached orders into ongoing and
 * finished lists, passes all three lists and the full list to the two callbacks, and then
 * dismisses the loading dialog. Paging state and the full list are left unchanged, so screens keep
 * showing the last data that loaded.
 */
package com.frame.coin.model;

import com.frame.coin.bean.other.OrderBean;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.media.TaskRunner;

import strings.Strings;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import crypt.StringCrypt;

import loading.LoadingDialog;

public final class OrderRecordsReloadAction extends Lambda implements Function2 {
    public final Function3<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit> listsCallback;
    public final Function1<List<OrderBean>, Unit> ordersCallback;

    @Override
    public Object invoke(Object o, Object t) {
        // The untyped entry point casts its arguments, so anything other than an
        // OrderRecordsCallback and a TaskRunner.Task throws ClassCastException.
        reloadOrderLists((OrderRecordsCallback) o, (TaskRunner.Task) t);
        return Unit.INSTANCE;
    }

    public final void reloadOrderLists(OrderRecordsCallback callback, TaskRunner.Task<OrderRecordsCallback> task) {
        Intrinsics.checkNotNullParameter(callback, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(task, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        // Clearing first means repeated runs never duplicate entries. The split matches
        // handleRecords: states 2, 3, 4 and 5 are finished and the rest ongoing.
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
        // Dismissal comes after both callbacks; if either throws, the dialog stays open.
        LoadingDialog.dismiss();
    }

    public OrderRecordsReloadAction(Function3<? super List<OrderBean>, ? super List<OrderBean>, ? super List<OrderBean>, Unit> listsCallback, Function1<? super List<OrderBean>, Unit> ordersCallback) {
        // Arity 2 matches Function2 for the Kotlin Lambda base.
        super(2);
        this.listsCallback = (Function3<List<OrderBean>, List<OrderBean>, List<OrderBean>, Unit>) (Function3) listsCallback;
        this.ordersCallback = (Function1<List<OrderBean>, Unit>) (Function1) ordersCallback;
    }
}

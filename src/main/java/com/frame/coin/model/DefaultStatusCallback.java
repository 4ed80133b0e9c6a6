/*
 * Supplies one shared one-argument function that takes a list of orders, checks only that the list
 * is not null, and returns Unit. The instance field holds the object that callers reuse, and
 * invoke passes its argument to checkList.
 */
package com.frame.coin.model;

import com.frame.coin.bean.other.OrderBean;

import java.util.List;

import kotlin.jvm.functions.Function1;

import strings.Strings;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import crypt.StringCrypt;

/** The status callback fetchOrders uses when none is given: it takes the orders and does nothing with them. */
public final class DefaultStatusCallback extends Lambda implements Function1 {
    public static final DefaultStatusCallback instance = new DefaultStatusCallback();

    @Override
    public Object invoke(Object o) {
        // The cast is unchecked, so an argument that is not a List throws ClassCastException here,
        // while a null argument reaches checkList.
        checkList((List) o);
        return Unit.INSTANCE;
    }

    public DefaultStatusCallback() {
        // super(1) gives the lambda an arity of one, which matches Function1.
        super(1);
    }

    public final void checkList(List<OrderBean> orders) {
        // Throws when orders is null. The parameter name used in the error message is produced by
        // StringCrypt.
        Intrinsics.checkNotNullParameter(orders, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
    }
}

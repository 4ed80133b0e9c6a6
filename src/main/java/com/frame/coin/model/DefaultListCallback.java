/*
 * Supplies a shared callback that takes the order list, rejects null and returns Unit without
 * doing anything else. OrderManager puts it in place of a missing callback when bit 4 of the
 * loadOrders mask is set.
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

public final class DefaultListCallback extends Lambda implements Function1 {
    public static final DefaultListCallback instance = new DefaultListCallback();

    @Override
    public Object invoke(Object o) {
        checkList((List) o);
        return Unit.INSTANCE;
    }

    public DefaultListCallback() {
        // Arity 1 tells the Kotlin Lambda base that this is a one-argument function, matching
        // Function1.
        super(1);
    }

    public final void checkList(List<OrderBean> orders) {
        // Throws if the list is null; otherwise the orders are ignored.
        Intrinsics.checkNotNullParameter(orders, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
    }
}

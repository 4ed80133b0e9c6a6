/*
 * Supplies a shared three-argument callback for the full, ongoing and finished order lists; it
 * checks that each list is non-null and returns Unit. fetchOrders$default puts it in place of the
 * lists callback when bit 4 of the mask is set. loadOrders passes that bit, because it only needs
 * the single-list status callback.
 */
package com.frame.coin.model;

import com.frame.coin.bean.other.OrderBean;

import java.util.List;

import kotlin.jvm.functions.Function3;

import strings.Strings;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import crypt.StringCrypt;

public final class DefaultThreeListCallback extends Lambda implements Function3 {
    public static final DefaultThreeListCallback instance = new DefaultThreeListCallback();

    @Override
    public Object invoke(Object a, Object b, Object c) {
        checkLists((List) a, (List) b, (List) c);
        return Unit.INSTANCE;
    }

    public DefaultThreeListCallback() {
        // Arity 3 matches the Function3 interface for the Kotlin Lambda base.
        super(3);
    }

    public final void checkLists(List<OrderBean> orders, List<OrderBean> ongoing, List<OrderBean> finished) {
        // Each list must be non-null, or a NullPointerException is thrown; the contents are never
        // read.
        Intrinsics.checkNotNullParameter(orders, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(ongoing, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        Intrinsics.checkNotNullParameter(finished, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
    }
}

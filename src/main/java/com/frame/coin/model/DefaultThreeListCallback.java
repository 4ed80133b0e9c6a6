package com.frame.coin.model;

import com.frame.coin.bean.other.OrderBean;

import java.util.List;

import functions.TripleCallback;

import strings.Strings;

import runtime.Unit;

import internal.Lambda;
import internal.NullChecks;

import crypt.StringCrypt;

public final class DefaultThreeListCallback extends Lambda implements TripleCallback {
    public static final DefaultThreeListCallback instance = new DefaultThreeListCallback();

    @Override
    public Object invoke(Object a, Object b, Object c) {
        checkLists((List) a, (List) b, (List) c);
        return Unit.INSTANCE;
    }

    public DefaultThreeListCallback() {
        super(3);
    }

    public final void checkLists(List<OrderBean> orders, List<OrderBean> ongoing, List<OrderBean> finished) {
        NullChecks.checkNotNullParameter(orders, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        NullChecks.checkNotNullParameter(ongoing, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
        NullChecks.checkNotNullParameter(finished, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
    }
}

package com.frame.coin.model;

import com.frame.coin.bean.other.OrderBean;

import java.util.List;

import functions.AppConfigProvider;

import strings.Strings;

import runtime.Unit;

import internal.Lambda;
import internal.NullChecks;

import crypt.StringCrypt;

public final class NullCheckListCallbackAlt extends Lambda implements AppConfigProvider {
    public static final NullCheckListCallbackAlt instance = new NullCheckListCallbackAlt();

    @Override
    public Object invoke(Object o) {
        checkList((List) o);
        return Unit.INSTANCE;
    }

    public NullCheckListCallbackAlt() {
        super(1);
    }

    public final void checkList(List<OrderBean> orders) {
        NullChecks.checkNotNullParameter(orders, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
    }
}

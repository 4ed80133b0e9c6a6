package com.frame.coin.model;

import com.frame.coin.bean.other.OrderBean;

import java.util.List;

import functions.AppConfigProvider;

import strings.Strings;

import runtime.Unit;

import internal.Lambda;
import internal.NullChecks;

import crypt.StringCrypt;

public final class DefaultListCallback extends Lambda implements AppConfigProvider {
    public static final DefaultListCallback instance = new DefaultListCallback();

    @Override
    public Object invoke(Object o) {
        checkList((List) o);
        return Unit.INSTANCE;
    }

    public DefaultListCallback() {
        super(1);
    }

    public final void checkList(List<OrderBean> orders) {
        NullChecks.checkNotNullParameter(orders, StringCrypt.of(Strings.of("", ""), Strings.of("", "")));
    }
}

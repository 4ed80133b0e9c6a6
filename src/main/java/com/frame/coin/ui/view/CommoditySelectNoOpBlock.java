package com.frame.coin.ui.view;

import com.frame.coin.bean.other.WithdrawItemBean;

import x.XxxXx;

import Keys.Strings;

import x1xxxXxX.c2;

import xX11111.x11X1X_2;
import xX11111.x1XxXx1_2;

import crypt.StringCrypt;

// 默认回调，不做任何处理
public final class CommoditySelectNoOpBlock extends x11X1X_2 implements XxxXx {
    public static final CommoditySelectNoOpBlock INSTANCE = new CommoditySelectNoOpBlock();

    public CommoditySelectNoOpBlock() {
        super(1);
    }

    public final void onBlockSelected(WithdrawItemBean bean) {
        x1XxXx1_2.XxxX1xx(bean, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
    }

    @Override
    public Object invoke(Object value) {
        this.onBlockSelected((WithdrawItemBean) value);
        return c2.XxxX11x;
    }
}

/*
 * Serves as the block a CommoditySelect starts with until bindBlock replaces it. Invoking it only
 * checks that the item is non-null, and one shared INSTANCE is used.
 */
package com.frame.coin.ui.view;

import com.frame.coin.bean.other.WithdrawItemBean;

import kotlin.jvm.functions.Function1;

import Keys.Strings;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import crypt.StringCrypt;

// 默认回调，不做任何处理
public final class CommoditySelectNoOpBlock extends Lambda implements Function1 {
    public static final CommoditySelectNoOpBlock INSTANCE = new CommoditySelectNoOpBlock();

    public CommoditySelectNoOpBlock() {
        super(1);
    }

    /**
     * The non-null check is the only effect, so invoking this default block never changes any
     * state.
     */
    public final void onBlockSelected(WithdrawItemBean bean) {
        Intrinsics.checkNotNullParameter(bean, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
    }

    @Override
    public Object invoke(Object value) {
        this.onBlockSelected((WithdrawItemBean) value);
        return Unit.INSTANCE;
    }
}

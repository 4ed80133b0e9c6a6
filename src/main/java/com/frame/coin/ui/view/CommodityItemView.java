/*
 * Builds one tappable cell from a WithdrawItemBean and keeps it in step with the bean. The
 * constructor stacks three texts and wires two click paths into act, which passes the bean and a
 * type to the onAction callback. refresh reads the bean afresh each time, so after the bean
 * changes the caller must call refresh again. refresh sets the enabled state before it calls
 * setCheck, because setCheck relies on that state. release empties the callback, and after that
 * taps do nothing.
 */
package com.frame.coin.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.coin.R;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.fragment.WithdrawFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One withdraw item of the commodity grid: its cash, its coin price and the times left. A tap selects it (type 0),
 * a tap on its details asks for them (type 1); an item of code -1 only fills a row and stays invisible.
 */
public final class CommodityItemView extends LinearLayout {
    private final WithdrawItemBean item;
    private final TextView cashText;
    private final TextView coinText;
    private final TextView detailText;
    private Function2<? super WithdrawItemBean, ? super Integer, Unit> onAction;

    public CommodityItemView(Context context, WithdrawItemBean item, WithdrawFragment.LaunchOptions options,
                             Function2<? super WithdrawItemBean, ? super Integer, Unit> onAction) {
        super(context);
        this.item = item;
        this.onAction = onAction;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = getResources().getDimensionPixelSize(R.dimen.commodity_padding);
        setPadding(pad, pad, pad, pad);
        cashText = new TextView(context);
        cashText.setTextSize(18);
        coinText = new TextView(context);
        detailText = new TextView(context);
        detailText.setText(R.string.commodity_details);
        addView(cashText);
        addView(coinText);
        addView(detailText);
        // The details text has its own listener, so a tap on it reaches act(1) alone and never
        // this whole-view act(0).
        setOnClickListener(v -> act(0));
        detailText.setOnClickListener(v -> act(1));
        refresh();
    }

    private void act(int type) {
        if (onAction != null && item.commoditys.getCode() != -1) {
            onAction.invoke(item, type);
        }
    }

    public WithdrawItemBean getTheCommodity() {
        return item;
    }

    /** Shows the item as it stands now. */
    public void refresh() {
        // Returning early means an invisible filler keeps empty texts and is never passed to
        // setCheck.
        if (item.commoditys.getCode() == -1) {
            setVisibility(INVISIBLE);
            return;
        }
        CoinFun fun = CoinFun.getInstance();
        cashText.setText(fun.getCurrencySymbol() + fun.formatAmount(item.commoditys.getCash(), false));
        int times = item.commoditys.getTimes();
        coinText.setText(getResources().getString(R.string.commodity_coins, fun.formatAmount(item.commoditys.getGoldCoin(), false))
                + (times > 0 ? " · " + getResources().getString(R.string.commodity_times, times) : ""));
        // Times 3 shows the coins plus the times text and stays enabled; -2 shows the coins only
        // but stays enabled; 0 or -1 disable the cell. setEnabled does not reach the children, so
        // the details text stays tappable on a disabled cell.
        setEnabled(times > 0 || times == -2);
        setCheck(item.isSelect);
    }

    public void setCheck(boolean checked) {
        setBackgroundResource(!isEnabled() ? R.color.commodity_disabled
                : checked ? R.color.commodity_selected : R.color.commodity_normal);
    }

    public void release() {
        onAction = null;
    }
}

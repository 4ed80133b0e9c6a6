/*
 * Shows the withdraw channels as a horizontal row of tabs over a frame that holds one
 * CommodityFragment for each channel. setListData builds a tab and a page for each channel and
 * then selects one. select highlights its tab, reports the channel name to the listener, and swaps
 * the page in as a child fragment of the host. A tapped item on a page is passed to the listener
 * as its selected item.
 */
package com.frame.coin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.frame.coin.R;
import com.frame.coin.bean.net.ChannelsBean;
import com.frame.coin.ui.fragment.CommodityFragment;
import com.frame.coin.ui.fragment.WithdrawFragment;

import java.util.ArrayList;
import java.util.List;

import listener.ChannelPagerListener;

/**
 * The withdraw page's channels: a tab a channel over a page holding the channel's commodity grid. Showing a channel
 * tells the listener its name and the item picked on its page.
 */
public final class ChannelPagerView extends LinearLayout {
    private final LinearLayout tabs;
    private final FrameLayout page;
    private final List<ChannelsBean> channels = new ArrayList<>();
    private final List<CommodityFragment> pages = new ArrayList<>();
    /**
     * Pages take these options when setListData creates them, so setBuilder must be called before
     * setListData for the options to take effect.
     */
    private WithdrawFragment.LaunchOptions builder = new WithdrawFragment.LaunchOptions();
    /**
     * select uses host without a null check, so setView must be called before setListData is given
     * a non-empty list.
     */
    private Fragment host;
    /**
     * This may stay null, and both places that call it check first.
     */
    private ChannelPagerListener listener;
    /**
     * current survives setListData, so a reload keeps the same tab while that index still exists.
     */
    private int current;

    public ChannelPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        tabs = new LinearLayout(context);
        scroll.addView(tabs);
        addView(scroll);
        page = new FrameLayout(context);
        page.setId(R.id.channel_page);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBuilder(WithdrawFragment.LaunchOptions builder) {
        this.builder = builder;
    }

    /** The fragment whose child fragments are the pages. */
    public void setView(Fragment host) {
        this.host = host;
    }

    public void setPagerViewListener(ChannelPagerListener listener) {
        this.listener = listener;
    }

    public void setListData(List<ChannelsBean> list) {
        // The list is copied, so later changes to the caller's list do not reach the view. Pages
        // and tabs are rebuilt from scratch.
        channels.clear();
        channels.addAll(list);
        pages.clear();
        tabs.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            ChannelsBean channel = channels.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(channel.getName());
            tab.setGravity(Gravity.CENTER);
            int pad = getResources().getDimensionPixelSize(R.dimen.commodity_padding);
            tab.setPadding(pad * 2, pad, pad * 2, pad);
            // A copy of i is kept for the lambda, because a lambda needs an effectively final
            // value.
            int index = i;
            tab.setOnClickListener(v -> select(index));
            tabs.addView(tab);
            CommodityFragment fragment = CommodityFragment.newInstance(channel.getName());
            fragment.setOptions(builder);
            // The second argument is half the commodity count rounded up, so 5 commodities give 3
            // and 4 give 2. getCommoditys must not return null here.
            fragment.setItems(channel.getCommoditys(), (channel.getCommoditys().size() + 1) / 2);
            // The page's key is dropped, and only the picked item is passed on.
            fragment.setListener((key, bean) -> {
                if (listener != null) {
                    listener.onItemSelected(bean);
                }
            });
            pages.add(fragment);
        }
        // With no channels, no tab is selected and the listener is not told.
        if (!channels.isEmpty()) {
            // An index that no longer exists falls back to the first tab, so a current of 3 with 2
            // channels selects 0.
            select(current < channels.size() ? current : 0);
        }
    }

    /** Shows a channel's page. */
    public void select(int index) {
        // The index is not range-checked, so an out-of-range value throws at channels.get or
        // pages.get.
        current = index;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setBackgroundResource(i == index ? R.color.commodity_selected : R.color.commodity_normal);
        }
        if (listener != null) {
            listener.onChannelCode(channels.get(index).getName());
        }
        // commitNow swaps the page at once, so the new page is in place when select returns.
        // Allowing state loss lets this commit run after the host's state has been saved.
        host.getChildFragmentManager().beginTransaction().replace(R.id.channel_page, pages.get(index)).commitNowAllowingStateLoss();
    }
}

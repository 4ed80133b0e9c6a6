/*
 * Binds the views of the withdraw layout, rooted in a FrameLayout, as twenty-seven typed fields,
 * among them a ChannelPagerView. The private constructor fills them all through
 * OrderDetailBinding.find. A layout missing any id fails on the spot with that id's name in the
 * message. Both inflate overloads and bind lead to that constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.frame.coin.R;
import com.frame.coin.ui.view.ChannelPagerView;

/** The views of the withdraw page (layout withdraw). */
public final class WithdrawBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView totalCashText, cashBalanceText, goldCoinText, countryNameText, currencyCodeText, frozenCashText;
    public final ImageView eyeIcon, flagImage;
    public final ChannelPagerView channelPager;
    /**
     * These fields are typed only as View, so any widget class satisfies them. Code that needs a
     * subclass method must cast the field itself.
     */
    public final View hintView, balanceToggle, toggleButton, channelButton, closeButton, serviceButton, withdrawButton, commodityButton, arrowIcon, helpButton, refreshButton, agreeRow, confirmButton, loadFailView, retryButton, countryArrow, noticeView, tipView;

    /**
     * The lookups run in declaration order and stop at the first missing id; later fields are
     * never reached.
     */
    private WithdrawBinding(FrameLayout root) {
        rootView = root;
        totalCashText = OrderDetailBinding.find(root, R.id.total_cash_text);
        cashBalanceText = OrderDetailBinding.find(root, R.id.cash_balance_text);
        goldCoinText = OrderDetailBinding.find(root, R.id.gold_coin_text);
        countryNameText = OrderDetailBinding.find(root, R.id.country_name_text);
        currencyCodeText = OrderDetailBinding.find(root, R.id.currency_code_text);
        frozenCashText = OrderDetailBinding.find(root, R.id.frozen_cash_text);
        eyeIcon = OrderDetailBinding.find(root, R.id.eye_icon);
        flagImage = OrderDetailBinding.find(root, R.id.flag_image);
        // channel_pager must be a ChannelPagerView in the layout. The generic find casts at this
        // assignment, so a view of another class throws ClassCastException here.
        channelPager = OrderDetailBinding.find(root, R.id.channel_pager);
        hintView = OrderDetailBinding.find(root, R.id.hint_view);
        balanceToggle = OrderDetailBinding.find(root, R.id.balance_toggle);
        toggleButton = OrderDetailBinding.find(root, R.id.toggle_button);
        channelButton = OrderDetailBinding.find(root, R.id.channel_button);
        closeButton = OrderDetailBinding.find(root, R.id.close_button);
        serviceButton = OrderDetailBinding.find(root, R.id.service_button);
        withdrawButton = OrderDetailBinding.find(root, R.id.withdraw_button);
        commodityButton = OrderDetailBinding.find(root, R.id.commodity_button);
        arrowIcon = OrderDetailBinding.find(root, R.id.arrow_icon);
        helpButton = OrderDetailBinding.find(root, R.id.help_button);
        refreshButton = OrderDetailBinding.find(root, R.id.refresh_button);
        agreeRow = OrderDetailBinding.find(root, R.id.agree_row);
        confirmButton = OrderDetailBinding.find(root, R.id.confirm_button);
        loadFailView = OrderDetailBinding.find(root, R.id.load_fail_view);
        retryButton = OrderDetailBinding.find(root, R.id.retry_button);
        countryArrow = OrderDetailBinding.find(root, R.id.country_arrow);
        noticeView = OrderDetailBinding.find(root, R.id.notice_view);
        tipView = OrderDetailBinding.find(root, R.id.tip_view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, attaching is done by hand so that bind receives the inflated
        // FrameLayout rather than the parent.
        View root = inflater.inflate(R.layout.withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException before any lookup runs.
        return new WithdrawBinding((FrameLayout) rootView);
    }
}

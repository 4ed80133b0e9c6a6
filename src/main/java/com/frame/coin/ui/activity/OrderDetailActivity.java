/*
 * Shows the details of one payment or gift-card order handed over in the launching Intent. start
 * packs the order as a serializable extra, onCreate prepares the window and view binding, and
 * renderOrder reads the order back. renderOrder then fills the shared fields and picks which
 * layouts, texts, colours and buttons appear from the card type, the order state and the error
 * code, and each switch case ends by calling setupListeners. The click handlers later read the
 * order, url and binding fields left by renderOrder, so they rely on it having run first.
 */
package com.frame.coin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import databinding.OrderDetailBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.frame.coin.R;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.outside.CoinFun;

import java.util.HashMap;
import java.util.Locale;

import app.withdraw.AppConfigProvider;

import app.sdk.AnalyticsManager;

import com.gyf.immersionbar.ImmersionBar;

import media.CurrencyProvider;
import app.media.MediaUtils;

import decoder.StringDecoder;

import com.blankj.utilcode.util.BarUtils;

import environment.AppEnvironment;

import app.util.StringUtils;

import crypt.StringCrypt;

import com.blankj.utilcode.util.ClipboardUtils;

public class OrderDetailActivity extends AppCompatActivity {
    /**
     * Read only in setupListeners: when false, the action button gets the close handler, which
     * replaces any card handler set earlier because a view keeps a single click listener.
     */
    public boolean actionCloses = true;
    /**
     * Set in renderOrder from the FAQ text chosen for the matching currency; it decides whether
     * faqButton appears in the closed and failed states.
     */
    public boolean hasFaq = false;
    /**
     * Link taken from AppConfigProvider in renderOrder and read again by onOpenUrlClick; an empty
     * value hides openUrlLayout.
     */
    public String url = "";
    public OrderDetailBinding binding;
    /**
     * Stays null until renderOrder reads the extra; onCardClick dereferences it, so handlers must
     * not run before rendering.
     */
    public OrderBean order;

    /**
     * The order is stored with putExtra as a Serializable, matching the getSerializableExtra cast
     * in renderOrder.
     */
    public static void start(Activity context, OrderBean order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // This key is built with the same calls as the one read in renderOrder; if the two differ,
        // the lookup returns null and the screen shows only the card-detail title.
        intent.putExtra(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), order);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The secure flag is added before super.onCreate and setContentView, so the window is
        // protected from its first frame: screenshots and screen recording are blocked, and the
        // recents preview is hidden.
        if (!AnalyticsManager.getInstance().isScreenshotAllowed()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        binding = OrderDetailBinding.inflate(getLayoutInflater());

        // The status bar colour comes from a string resource, and the light-mode call after
        // setContentView keeps dark status icons over it.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(getResources().getString(R.string.status_bar_color)).init();
        setContentView(binding.getRoot());
        BarUtils.setStatusBarLightMode(this, true);
        renderOrder(savedInstanceState);
    }

    public void renderOrder(Bundle savedInstanceState) {
        // The whole price block is hidden or shown from a single environment flag before any order
        // data is read.
        if (AppEnvironment.Companion.shouldHidePrice()) {
            binding.priceLayout.setVisibility(View.GONE);
        } else {
            binding.priceLayout.setVisibility(View.VISIBLE);
        }

        order = (OrderBean) getIntent().getSerializableExtra(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        // With no order, only the title is set and the method returns: no fields are filled and
        // setupListeners never runs, so no buttons are wired, including back.
        if (order==null) {
            binding.toolbar.title.setText(getString(R.string.title_card_detail));
            return;
        } else if (order.getState()==999) {
            binding.toolbar.title.setText(getString(R.string.title_card_detail));
        } else {
            binding.toolbar.title.setText(getString(R.string.title_order_detail));
        }

        binding.orderId.setText(order.getOrderId());
        String currency = CurrencyProvider.getDefaultCurrency();

        // The order's own currency code wins over the default whenever it is non-empty;
        // getCurrencyCode must not return null here.
        if (!order.getCurrencyCode().equals("")) {
            currency=order.getCurrencyCode();
        }
        // The currency and the formatted amount are joined by a space, e.g. "USD" and "12.50" give
        // "USD 12.50"; several switch cases overwrite this text later.
        binding.amount.setText(currency+' '+ CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(),false));
        // The diamond count adds the base and charge diamonds before formatting, e.g. 100 + 20 is
        // formatted as 120, followed by the unit string.
        binding.diamonds.setText(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))+CoinFun.getInstance().formatAmount(order.getDiamonds()+order.getChargeDiamond(),false)+getString(R.string.diamonds_unit));
        binding.time.setText(order.getTime());
        // The local amount row appears only when the amount is positive and the charge switch
        // equals 1; unlike the main amount, no space separates the currency.
        if (order.getLocalChargeAmount() > 0.0 && order.getChargeSwitch() == 1) {
            binding.localAmount.setText(currency + CoinFun.getInstance().formatAmount(order.getLocalChargeAmount(),false));
        } else {
            binding.localAmountLayout.setVisibility(View.GONE);
        }

        String faq = "";
        // The first currency check that matches chooses the FAQ; if neither matches, faq stays
        // empty and hasFaq is false.
        if (CoinFun.getInstance().isCurrencyMatch1()) {
            faq = AppConfigProvider.getInstance().getConfig().getArFaq();
        } else if (CoinFun.getInstance().isCurrencyMatch5()) {
            faq = AppConfigProvider.getInstance().getConfig().getIdFaq();
        }
        hasFaq = faq != null && !faq.equals("");

        url = AppConfigProvider.getInstance().getLinkUrl();
        if (StringUtils.isEmpty(url)) {
            binding.openUrlLayout.setVisibility(View.GONE);
        }

        int state = order.getState();
        // Card layout requires card type 1 and either state 3, or state 999 with a non-empty card
        // link; e.g. type 1, state 999 with an empty link falls through to the status layout.
        if ((order.getCardType() == 1 && state == 3) || (order.getCardType() == 1 && !order.getCardLink().equals("") && state == 999)) {
            binding.cardLayout.setVisibility(View.VISIBLE);
            binding.statusLayout.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(getString(R.string.view_card));
            // The card amount uses the default currency rather than the order's currency code.
            binding.cardAmount.setText(CurrencyProvider.getDefaultCurrency() + CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(), false));
            MediaUtils.loadImage(binding.cardImage, order.getChannel());
            // Without a card code, the copy row is hidden and the code view shows the validity
            // text instead, built from a format resource.
            if (order.getCardCode().isEmpty()) {
                binding.cardCode.setTextColor(getResources().getColor(R.color.card_code_text));
                binding.cardCodeLayout.setVisibility(View.GONE);
                binding.cardCode.setText(String.format(Locale.getDefault(), getString(R.string.card_validity_format), order.getCardValidityStr()));
            } else {
                binding.cardCode.setTextColor(getResources().getColor(R.color.card_code_text));
                binding.cardCodeLayout.setVisibility(View.VISIBLE);
                binding.cardCode.setText(order.getCardCode());
            }

            // The card click is wired only when a link exists; a state-3 card without one keeps
            // the button visible but gives it no handler here.
            if (!order.getCardLink().equals("")) {
                binding.actionButton.setOnClickListener(this::onCardClick);
            }

            // Expired card: hide the action and grey out the card
            if (order.getCardValidity() < System.currentTimeMillis()) {
                // getCardValidity is compared with System.currentTimeMillis, so it is treated as
                // epoch milliseconds; these colours override the ones set just above.
                binding.actionButton.setVisibility(View.GONE);
                binding.cardLayout.setBackgroundResource(R.mipmap.bg_card_expired);
                binding.arrowImage.setImageResource(R.mipmap.ic_arrow_expired);
                binding.labelText.setTextColor(getResources().getColor(R.color.card_expired_text));
                binding.cardAmount.setTextColor(getResources().getColor(R.color.card_expired_text));
                binding.cardCode.setTextColor(getResources().getColor(R.color.card_expired_text));
            }

            binding.helpLayout.setVisibility(View.VISIBLE);
            binding.helpLayout.setOnClickListener(this::onHelpClick);
        } else {
            // For non-card orders, the status text and its colour both come from the order's state
            // object.
            binding.cardLayout.setVisibility(View.GONE);
            binding.statusLayout.setVisibility(View.VISIBLE);
            binding.statusText.setText(order.getOrderState().getStrId());
            binding.statusText.setTextColor(getResources().getColor(order.getOrderState().getColor()));
            MediaUtils.loadImage(binding.channelImage, order.getChannel());
        }

        // Each order state gets its own icon, messages and buttons
        switch (state) {
            // State 3 replaces the time with a hint shown in opaque orange (ARGB 0xFFFC772D);
            // every case returns after setupListeners, so no case falls through.
            case 3: {
                binding.statusImage.setImageResource(R.mipmap.ic_status_pending);
                binding.copyOrderIdButton.setVisibility(View.VISIBLE);
                binding.faqButton.setVisibility(View.GONE);
                binding.statusTitle.setText(R.string.status_processing_title);
                binding.time.setTextColor(0xFFFC772D);
                binding.time.setText(R.string.time_card_hint);
                setupListeners(savedInstanceState);
                return;
            }
            // States 5 and 10 share the closed presentation; the message and diamonds take the
            // state colour.
            case 5:
            case 10: {
                // The amount is rebuilt with a closed suffix placed between two decrypted pieces.
                binding.amount.setText(currency + CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(),false)
                        + StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        + getString(R.string.amount_suffix_closed) + StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                binding.statusImage.setImageResource(R.mipmap.ic_status_closed);
                binding.statusMessage.setText(R.string.message_order_closed);
                binding.statusMessage.setVisibility(View.VISIBLE);
                binding.statusMessage.setTextColor(getResources().getColor(order.getOrderState().getColor()));
                binding.diamonds.setTextColor(getResources().getColor(order.getOrderState().getColor()));
                binding.copyOrderIdButton.setVisibility(View.VISIBLE);
                if (hasFaq) {
                    binding.faqButton.setVisibility(View.VISIBLE);
                }
                setupListeners(savedInstanceState);
                return;
            }
            // States 2 and 4 share the failure layout; only state 2 runs the extra block below.
            case 2:
            case 4: {
                if (state == 2) {
                    binding.amount.setText(currency + CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(),false));
                    // For one channel, compared in lower case, a support button appears instead of
                    // the FAQ.
                    if (order.getChannel().toLowerCase().equals(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")))) {
                        binding.supportButton.setVisibility(View.VISIBLE);
                    } else if (hasFaq) {
                        binding.faqButton.setVisibility(View.VISIBLE);
                    }

                    binding.statusMessage.setText(R.string.message_payment_failed);
                    binding.statusMessage.setVisibility(View.VISIBLE);
                    binding.statusMessage.setTextColor(Color.parseColor(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    binding.statusImage.setImageResource(R.mipmap.ic_status_failed);
                    binding.actionButton.setText(R.string.action_retry);
                }
                binding.amount.setText(currency + CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(),false));
                if (hasFaq) {
                    binding.faqButton.setVisibility(View.VISIBLE);
                }
                // Error codes are tested in order and the first match sets the message; an
                // unmatched code hides the message.
                if (order.getErrCode().equals(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")))) {
                    binding.statusMessage.setText(R.string.error_payment_declined);
                    binding.statusMessage.setVisibility(View.VISIBLE);
                } else if (order.getErrCode().equals(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")))) {
                    binding.statusMessage.setText(R.string.error_payment_limit);
                    binding.statusMessage.setVisibility(View.VISIBLE);
                } else if (order.getErrCode().equals(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))) || order.getErrCode().equals(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")))) {
                    binding.statusMessage.setText(R.string.error_payment_channel);
                    binding.statusMessage.setVisibility(View.VISIBLE);
                    // For the same channel checked in state 2, support replaces the FAQ even when
                    // hasFaq had shown it.
                    if (order.getChannel().toLowerCase().equals(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")))) {
                        binding.supportButton.setVisibility(View.VISIBLE);
                        binding.faqButton.setVisibility(View.GONE);
                    }
                } else {
                    binding.statusMessage.setVisibility(View.GONE);
                }
                binding.statusImage.setImageResource(R.mipmap.ic_status_failed);
                // This is the last amount assignment for states 2 and 4, so the failed suffix is
                // what stays on screen.
                binding.amount.setText(currency + CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(), false)
                        + StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")) + getString(R.string.amount_suffix_failed)
                        + StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                // The state colour set here overrides the parsed colour applied earlier for state
                // 2.
                binding.statusMessage.setTextColor(getResources().getColor(order.getOrderState().getColor()));
                // Only the label is set; setupListeners gives the action button a close handler
                // only when actionCloses is false.
                binding.actionButton.setText(R.string.action_retry);
                setupListeners(savedInstanceState);
                return;
            }
            // All other states land here, including 999 when it is not shown as a card.
            default: {
                // A third-party pending flag equal to a fixed decrypted value selects the waiting
                // texts; otherwise the generic processing view is used.
                if (order.getThirdOrderPending().equals(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")))) {
                    binding.statusImage.setImageResource(R.mipmap.ic_status_pending);
                    binding.statusText.setText(R.string.status_third_pending);
                    binding.statusText.setTextColor(Color.parseColor(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    binding.statusMessage.setText(R.string.message_third_pending);
                    binding.statusMessage.setVisibility(View.VISIBLE);
                    binding.statusMessage.setTextColor(Color.parseColor(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    binding.statusMessage.setVisibility(View.VISIBLE);
                } else {
                    binding.statusImage.setImageResource(R.mipmap.ic_status_processing);
                    binding.amount.setText(currency + CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(), false) + StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")) + getString(R.string.amount_suffix_pending) + StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                    binding.time.setText(R.string.time_pending_hint);
                    binding.statusTitle.setText(R.string.status_processing_title);
                    // The tip view appears only for the currency matched by this check.
                    if (CoinFun.getInstance().isCurrencyMatch8()) {
                        binding.tipView.setVisibility(View.VISIBLE);
                    }
                }
                binding.copyOrderIdButton.setVisibility(View.VISIBLE);
                binding.faqButton.setVisibility(View.GONE);
                setupListeners(savedInstanceState);
                return;
            }
        }
    }

    /**
     * Called once per render from the switch; the card code row gets its copy listener even when
     * it is hidden.
     */
    public void setupListeners (Bundle savedInstanceState) {
        if (!actionCloses) {
            binding.actionButton.setOnClickListener(this::onCloseClick);
        }
        binding.toolbar.backButton.setOnClickListener(this::onBackClick);
        binding.copyOrderIdButton.setOnClickListener(this::onCopyOrderIdClick);
        binding.cardCodeLayout.setOnClickListener(this::onCopyCardCodeClick);
        binding.faqButton.setOnClickListener(this::onFaqClick);
        binding.openUrlButton.setOnClickListener(this::onOpenUrlClick);
    }

    /**
     * Opens the help screen with a title and the card link under two extra keys, then logs an
     * analytics event with a one-entry parameter map.
     */
    private void onCardClick(View v) {
        Intent intent = new Intent(this, BankHelpActivity.class);
        intent.putExtra(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), getString(R.string.view_card));
        intent.putExtra(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), order.getCardLink());
        startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        AnalyticsManager.getInstance().getAnalytics().logEvent(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), params);
    }

    private void onFaqClick(View v) {
        MediaUtils.openFaq(this);
    }

    private void onCopyCardCodeClick(View v) {
        // Copies the text currently displayed, which may differ from the order's raw card code.
        ClipboardUtils.copyText(binding.cardCode.getText().toString());
    }

    private void onCopyOrderIdClick(View v) {
        // Copies the displayed order id as set by renderOrder.
        ClipboardUtils.copyText(binding.orderId.getText().toString());
    }

    private void onOpenUrlClick(View v) {
        try {
            // The emptiness check is repeated because the button listener is wired even when the
            // link row is hidden.
            if (!StringUtils.isEmpty(url)) {
                AnalyticsManager.getInstance().getAnalytics().logEvent(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), null);
                Intent intent = new Intent();
                intent.setAction(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.open_link_failed);
        }

    }

    private void onHelpClick(View v) {
        // The local url shadows the field, so this screen ignores the config link and opens a
        // fixed help address.
        AnalyticsManager.getInstance().getAnalytics().logEvent(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), null);
        String url = StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        Intent intent = new Intent(this, BankHelpActivity.class);
        intent.putExtra(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), getString(R.string.help_title));
        intent.putExtra(StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")), url);
        startActivity(intent);
    }

    /**
     * Back simply ends the activity, like onCloseClick.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

}

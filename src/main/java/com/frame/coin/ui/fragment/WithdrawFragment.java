/*
 * Withdrawal screen fragment that serves as the view for WithdrawPresenter. It attaches the
 * presenter and inflates the binding in onCreateView, wires the click and pager listeners in
 * onViewCreated, and redraws balances and requests page data on every onResume. The presenter
 * answers through the WithdrawView callbacks: loading dialogs, channel list results, card data,
 * button state, country reload and failure toasts. Values read through PrefStore drive a guide
 * mask. A value of 0 or 1 shows one of two hint views, and 2 or more hides them. A value of 2 or
 * more, together with showType, also allows an automatic withdrawal after the first channel
 * selection.
 */
package com.frame.coin.ui.fragment;

import app.accountedit.cache.CountryCache;
import presenter.WithdrawPresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import databinding.WithdrawBinding;

import com.frame.coin.R;
import com.frame.coin.bean.net.ChannelsBean;
import com.frame.coin.bean.net.CountryListBean;
import com.frame.coin.bean.net.WithdrawMainBean;
import com.frame.coin.bean.other.ChannelBean;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.model.OrderManager;
import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.activity.WithdrawActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.accountedit.cache.AccountEditCache;
import app.sdk.AnalyticsManager;
import app.withdraw.AppConfigProvider;
import crypt.StringCrypt;
import dialog.WithdrawRulesDialog;
import keys.Keys;
import kotlin.text.StringsKt;
import listener.ChannelPagerListener;
import callback.CountryCallback;
import loading.LoadingDialog;
import options.LoadingOptions;
import handler.TaskErrorHandler;
import prefs.PrefStore;
import app.withdraw.WithdrawManager;
import app.media.TaskRunner;
import touch.TouchBarrier;

public final class WithdrawFragment extends Fragment implements WithdrawPresenter.WithdrawView {
    // <editor-fold defaultstate="collapsed" desc="Fields">
    public boolean showType;
    /**
     * Launch options. When enabled, initView hides the hint view, and the same object is handed to
     * the channel pager.
     */
    public com.frame.coin.ui.fragment.WithdrawFragment.LaunchOptions builder;
    /**
     * Owner passed to OrderManager when loading orders. The shorter constructors use the process
     * lifecycle owner.
     */
    public LifecycleOwner lifecycleOwner;
    public WithdrawBinding binding;
    public WithdrawPresenter presenter;
    /**
     * Optional. updateMaskState notifies it when the guide mask is shown or hidden, and it may
     * stay null.
     */
    public MaskListener maskListener;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    public WithdrawFragment(boolean showType, com.frame.coin.ui.fragment.WithdrawFragment.LaunchOptions builder, LifecycleOwner lifecycleOwner) {
        this.showType = showType;
        this.builder = builder;
        this.lifecycleOwner = lifecycleOwner;
        // The presenter is only created here; it is attached to the activity and to this view in
        // onCreateView.
        this.presenter = new WithdrawPresenter();
    }
    public WithdrawFragment() {
        // Android recreates fragments through the public no-arg constructor, so a restored
        // instance gets showType false, default options and the process lifecycle owner.
        this(false, new LaunchOptions(), ProcessLifecycleOwner.get());
    }

    public WithdrawFragment(boolean showType) {
        this(showType, new LaunchOptions(), ProcessLifecycleOwner.get());
    }
    public WithdrawFragment(boolean showType, LaunchOptions builder) {
        this(showType, builder, ProcessLifecycleOwner.get());
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Core Methods">

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requireActivity is cast to AppCompatActivity, so hosting this fragment in any other
        // activity type throws ClassCastException.
        presenter.attach((AppCompatActivity) requireActivity(), this);
        // Every other method reaches its views through getBinding, which stays null until this
        // line.
        setBinding(WithdrawBinding.inflate(inflater, container, false));
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Mask 4 leaves the third parameter of loadOrders at its default value.
        OrderManager.loadOrders$default(OrderManager.instance, lifecycleOwner, true, null, 4, null);
        initView();

        // Passing false means no dialog was shown, so the success path neither opens the channel
        // dialog nor dismisses a loading dialog.
        loadCountry(false);
        bindListeners();
    }

    public final void initCard() {
        // Total cash and cash balance are prefixed with the currency code. The gold coin line
        // instead appends the currency_unit string after a space.
        getBinding().totalCashText.setText(CoinFun.getInstance().getCurrencyCode() + CoinFun.getInstance().formatAmount(CoinFun.getInstance().getTotalCash(), false));
        getBinding().cashBalanceText.setText(CoinFun.getInstance().getCurrencyCode() + CoinFun.getInstance().formatAmount(CoinFun.getInstance().getUserDetail().getTotalCash(), false));
        // Only the gold coin line is guarded, because requireActivity throws when the fragment is
        // not added.
        if (isAdded()) {
            String currencyUnit = requireActivity().getString(R.string.currency_unit);
            getBinding().goldCoinText.setText(CoinFun.getInstance().formatAmount(CoinFun.getInstance().getGoldCoin(), false) + " " + currencyUnit);
        }
    }

    /**
     * Help button handler that does nothing, so taps there have no effect.
     */
    public static final void onEmptyClick(View view) {
    }


    public final void initView() {
        // The hint view becomes INVISIBLE rather than GONE, so it keeps its layout space.
        if (builder.getEnabled()) 
            getBinding().hintView.setVisibility(View.INVISIBLE);


        // Balance details start hidden. The toggle below flips them between GONE and VISIBLE and
        // swaps the eye icon to match.
        getBinding().balanceToggle.setVisibility(View.GONE);

        // 眼睛点击切换
        getBinding().toggleButton.setOnClickListener(v -> {
            if (getBinding().balanceToggle.getVisibility() == View.VISIBLE) {
                getBinding().balanceToggle.setVisibility(View.GONE);
                getBinding().eyeIcon.setImageResource(R.mipmap.ic_eye_open);
            } else {
                getBinding().balanceToggle.setVisibility(View.VISIBLE);
                getBinding().eyeIcon.setImageResource(R.mipmap.ic_eye_close);
            }
        });

        getBinding().channelButton.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AnalyticsManager.ensureReferrer(activity);
            }
            // 国家数据已缓存则直接请求，否则先加载国家数据
            if (CountryCache.peekCountryBean() != null) {
                getThisModel().showChannelDialog();
            } else {
                // Passing true makes loadCountry dismiss this dialog on success or failure, and
                // open the channel dialog on success.
                LoadingDialog.show(getContext());
                loadCountry(true);
            }
        });

        getBinding().closeButton.setOnClickListener(v -> {
            requireActivity().finish();
        });

        getBinding().serviceButton.setOnClickListener(v -> {
            WithdrawActivity.Companion.launch(requireContext(), WithdrawActivity.TYPE_RECORDS);
        });

        // Returning true for every event consumes the touch, so the button's normal click handling
        // never runs. Each event goes to TouchBarrier, and only ACTION_UP starts the withdrawal.
        getBinding().withdrawButton.setOnTouchListener((v, event) -> {
            TouchBarrier.getInstance().trackTouch(event, StringCrypt.mix(Keys.of("", ""), Keys.of("", "")));
            if (event.getAction() == MotionEvent.ACTION_UP) {
                getThisModel().prepareWithdraw(true);
            }
            return true;
        });
        // The pager receives the same launch options and this fragment before its listener is set.
        getBinding().channelPager.setBuilder(builder);
        getBinding().channelPager.setView(this);
        getBinding().channelPager.setPagerViewListener(new ChannelPagerListener() {
            @Override
            public void onItemSelected(WithdrawItemBean item) {
                // A null item is still passed to setSelectedItem and to the button refresh. Only a
                // non-null item schedules the account config fetch for its channel.
                if (item != null) {
                    AccountEditCache.instance.scheduleFetch(ChannelBean.Companion.buildChannelBean(item.channelName), item.commoditys);
                }
                getThisModel().setSelectedItem(item);
                getThisModel().updateWithdrawButton();

                // showType is cleared on the first selection, so checkAutoWithdraw runs from here
                // once unless setShowType(true) is called again.
                if (getShowType()) {
                    setShowType(false);
                    checkAutoWithdraw();
                }
            }

            @Override
            public void onChannelCode(String code) {
                if (code != null) {
                    getThisModel().setChannelCode(code);
                }
            }
        });

        getBinding().commodityButton.setOnClickListener(v -> {
            new WithdrawRulesDialog(requireActivity()).show();
        });


        // In a Chinese locale the arrow is mirrored horizontally.
        if (CoinFun.getInstance().isChineseLocale()) {
            getBinding().arrowIcon.setScaleX(-1.0F);
        }
    }
    public final void bindListeners() {
        getBinding().helpButton.setOnClickListener(v -> onEmptyClick(v));
        // The refresh button and the agree row both advance the stored value one step through
        // toggleAgreement.
        getBinding().refreshButton.setOnClickListener(v -> toggleAgreement());
        getBinding().agreeRow.setOnClickListener(v -> toggleAgreement());
        getBinding().confirmButton.setOnClickListener(v -> {
            // Confirm stores 2 directly and then redraws the mask.
            PrefStore.putInt(StringCrypt.mix(Keys.of("", ""), Keys.of("", "")), 2);
            updateMaskState();
        });
        // Applies the stored state once at setup, so the mask matches the saved value as soon as
        // the view opens.
        updateMaskState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen shows fresh amounts. The current
        // activity is also handed to OrderManager each time.
        initCard();
        OrderManager.instance.setCurrentActivity(requireActivity());
        presenter.loadPageData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared account config cache that item selection fills through scheduleFetch.
        AccountEditCache.instance.getConfigCache().clear();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Helper Methods">
    @Override
    public void closeLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // This presenter-driven loading dialog is built with setCancelable(true).
        LoadingDialog.show(requireContext(), new LoadingOptions.Builder().setCancelable(true).build());
    }

    @Override
    public void onDataLoad(boolean isDataValid, List<ChannelsBean> channelList) {
        // An analytics event is reported for every load result, whether it succeeded or failed.
        AnalyticsManager.getInstance().report(StringCrypt.mix(Keys.of("", ""), Keys.of("", "")), null);
        // On success the pager receives the list, the failure view is hidden, and the pager and
        // withdraw button are shown.
        if (isDataValid) {
            if (!channelList.isEmpty()){
                getBinding().withdrawButton.setVisibility(View.VISIBLE);
            }
            getBinding().channelPager. setListData(channelList);
            getBinding().loadFailView.setVisibility(View.GONE);
            getBinding().withdrawButton.setVisibility(View.VISIBLE);
            getBinding().channelPager.setVisibility(View.VISIBLE);
        } else {
            getBinding(). loadFailView.setVisibility(View.VISIBLE);
            getBinding().withdrawButton.setVisibility(View.GONE);
            getBinding().channelPager.setVisibility(View.GONE);
            // 重试点击逻辑
            getBinding().retryButton.setOnClickListener(v -> {
                getThisModel().loadPageData(true);
            });
        }
    }
    /**
     * 在显示类型为true时检查，如果按钮可用则自动提交提现请求
     */
    public final void checkAutoWithdraw() {
        if (AnalyticsManager.getInstance().isLogEnabled() && CoinFun.getInstance().isUpperKeyMatch()) {
            int showCount = PrefStore.getInt(StringCrypt.mix(Keys.of("", ""), Keys.of("", "")));
            // 如果提现按钮可用，自动调用确认提现逻辑
            if (showCount >= 2 && getBinding().withdrawButton.getVisibility() != View.GONE && WithdrawManager.INSTANCE.getChannelsBeans().size() == 1) {
                if (getBinding().withdrawButton.isEnabled()) {
                    getThisModel().prepareWithdraw(true);
                } else {
                    // When the button is disabled, the presenter is asked to check for an
                    // available item instead.
                    getThisModel(). hasAvailableItem();
                }
            }
        }
    }

    /**
     * 加载国家信息并更新UI
     *
     * @param requireLoading 调用方是否已显示加载动画
     */

    public final void loadCountry(boolean requireLoading) {
        CountryCache.loadCountries(getActivity(), new CountryCallback() {
            @Override
            public void onSuccess() {
                CountryListBean countryBean = CountryCache.peekCountryBean();
                // 匹配国家，回显
                if (!"".equals(WithdrawManager.INSTANCE.getCountryCode()) &&
                        !StringsKt.equals(WithdrawManager.INSTANCE.getCountryCode(), StringCrypt.mix(Keys.of("", ""), Keys.of("", "")), true)) {
                    // Codes are compared ignoring case, so "br" matches "BR". The loop stops at
                    // the first match, and if nothing matches the row keeps its previous content.
                    for (CountryListBean.CountriesMessage country : countryBean.getCountriesMessage()) {
                        if (country != null && StringsKt.equals(country.getCountryCode(), WithdrawManager.INSTANCE.getCountryCode(), true)) {
                            getBinding().countryNameText.setText(country.getCountryName());
                            getBinding().currencyCodeText.setText(country.getCurrencyCode());
                            getBinding().countryNameText.setVisibility(View.VISIBLE);
                            getBinding().countryArrow.setVisibility(View.VISIBLE);

                            // 加载国旗图片
                            if (country.getNationalFlagUrl().length() > 0) {
                                Picasso.get().load(country.getNationalFlagUrl()).placeholder(R.mipmap.ic_flag_placeholder).error(R.mipmap.ic_flag_placeholder).into(getBinding().flagImage);
                            }
                            break;
                        }
                    }
                } else {
                    getBinding().currencyCodeText.setText(CoinFun.getInstance().getCurrencyCode());
                    Picasso.get().load(R.mipmap.ic_flag_placeholder).into(getBinding().flagImage);
                    getBinding().countryNameText.setVisibility(View.GONE);
                    getBinding().countryArrow.setVisibility(View.GONE); // 隐藏箭头
                }
                // Only a caller that showed the loading dialog gets the channel dialog opened and
                // the loading dismissed.
                if (requireLoading) {
                    getThisModel().showChannelDialog();
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure() {
                // On failure nothing but the caller's loading dialog is handled, and the country
                // row is left unchanged.
                if (requireLoading) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 数据重新加载时的回调方法
     *
     * @param countriesMessage 国家信息
     */
    @Override
    public void onCountryDataReload(CountryListBean.CountriesMessage countriesMessage) {
        // Applies a chosen country the same way as a match in loadCountry, but without the
        // country-code checks.
        getBinding().countryNameText.setText(countriesMessage.getCountryName());
        getBinding().currencyCodeText.setText(countriesMessage.getCurrencyCode());
        getBinding().countryNameText.setVisibility(View.VISIBLE);
        getBinding().countryArrow.setVisibility(View.VISIBLE);

        // 加载国旗图片
        if (countriesMessage.getNationalFlagUrl().length() > 0) {
            Picasso.get().load(countriesMessage.getNationalFlagUrl()).placeholder(R.mipmap.ic_flag_placeholder).error(R.mipmap.ic_flag_placeholder).into(getBinding().flagImage);
        }
    }

    /**
     * 更新卡片展示的数据
     *
     * @param itemData 包含卡片数据的实体对象
     */
    @Override
    public void updateCardData(WithdrawMainBean itemData) {
        // Frozen cash comes from the presenter's data. initCard then redraws the other amounts
        // from CoinFun.
        getBinding().frozenCashText.setText(CoinFun.getInstance().getCurrencyCode() + CoinFun.getInstance().formatAmount(itemData.getFrozenCash(), false));
        initCard();
    }

    @Override
    public void onWithdrawBtnChange(boolean isEnable) {
        // The enabled state and the background drawable always change together.
        getBinding().withdrawButton.setEnabled(isEnable);

        if (isEnable) {
            getBinding().withdrawButton.setBackgroundResource(R.drawable.bg_button_enabled);
        } else {
            getBinding().withdrawButton.setBackgroundResource(R.drawable.bg_button_disabled);
        }

    }

    // 弹出失败提示
    @Override
    public void showFailMsg(int resId) {

        // The toast is not shown directly. It is posted as a TaskRunner task that holds this
        // fragment, TaskErrorHandler and a FailToastAction, which falls back to the generic error
        // text when resId is 0.
        TaskErrorHandler environment = TaskErrorHandler.instance;
        TaskRunner.Task<WithdrawFragment> task = new TaskRunner.Task<>(this, environment, new WithdrawFragment$FailToastAction(resId));
        TaskRunner.shared.post(task);

    }

    /**
     * Lets the host react when the guide mask is shown or hidden.
     */
    public interface MaskListener {
        void onMaskShow();

        void onMaskHide();
    }


    /**
     * Both hint views are hidden first, so at most one of them is visible after the branch below.
     */
    public final void updateMaskState() {
        getBinding().noticeView.setVisibility(View.GONE);
        getBinding().tipView.setVisibility(View.GONE);

        int showCount = PrefStore.getInt(StringCrypt.mix(Keys.of("", ""), Keys.of("", "")));

        // Below 2, the help button is shown and the listener is told to show the mask. A value of
        // 0 shows noticeView and 1 shows tipView, so a negative value shows neither. At 2 or more,
        // help is hidden and the listener is told to hide the mask.
        if (showCount < 2) {
            getBinding().helpButton.setVisibility(View.VISIBLE);
            if (maskListener != null) {
                maskListener.onMaskShow();
            }

            if (showCount == 0) {
                getBinding().noticeView.setVisibility(View.VISIBLE);
            } else if (showCount == 1) {
                getBinding().tipView.setVisibility(View.VISIBLE);
            }
        } else {
            getBinding().helpButton.setVisibility(View.GONE);
            if (maskListener != null) {
                maskListener.onMaskHide();
            }
        }
    }

    public final void toggleAgreement() {
        // Advances the stored value from 0 to 1 and from 1 to 2. Any other value is left as is, so
        // taps after the second change nothing apart from redrawing the mask.
        Integer showCount = PrefStore.getInt(StringCrypt.mix(Keys.of("", ""), Keys.of("", "")));

        if (showCount != null && showCount == 0) {
            PrefStore.putInt(StringCrypt.mix(Keys.of("", ""), Keys.of("", "")), 1);
        } else if (showCount != null && showCount == 1) {
            PrefStore.putInt(StringCrypt.mix(Keys.of("", ""), Keys.of("", "")), 2);
        }
        updateMaskState();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters/Setters">
    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public final LaunchOptions getBuilder() {
        return builder;
    }

    public final void setBuilder(LaunchOptions builder) {
        this.builder = builder;
    }
    /**
     * enabled defaults to false. cacheEnabled is read from AppConfigProvider each time an instance
     * is created.
     */
    public static final class LaunchOptions {
        public boolean enabled;
        public boolean cacheEnabled = AppConfigProvider.getInstance().isCacheEnabled();
        // Getter
        public final boolean getEnabled() {
            return enabled;
        }
        public final boolean getCacheEnabled() {
            return cacheEnabled;
        }
    }

    public final boolean getShowType() {
        return showType;
    }

    public final void setShowType(boolean showType) {
        this.showType = showType;
    }

    /**
     * Returns null before onCreateView, so any view helper called earlier throws
     * NullPointerException.
     */
    public final WithdrawBinding getBinding() {
        return binding;
    }

    public final void setBinding(WithdrawBinding binding) {
        this.binding = binding;
    }

    public final void setOnMaskShowListener(MaskListener listener) {
        this.maskListener = listener;
    }

    /**
     * Returns the presenter that the click, pager and retry handlers call into. setThisModel
     * replaces it with a plain assignment.
     */
    public final WithdrawPresenter getThisModel() {
        return presenter;
    }

    public final void setThisModel(WithdrawPresenter thisModel) {
        this.presenter = thisModel;
    }
    // </editor-fold>

}

/*
 * Runs the withdrawal screen. It keeps its own copy of the channel list from WithdrawManager and a
 * selected item, and reports results through the WithdrawView callbacks. attach must come first,
 * because getActivity and getView throw until both are set. loadPageData picks a path from the
 * manager's load state, refills channels, marks which items can be selected and tells the view.
 * prepareWithdraw and applyCustomAmount request a charge for no-threshold items and then call
 * submitWithdraw, whose success reloads the page. showChannelDialog leads to requestCountryList,
 * which also ends in a page reload.
 */
package presenter;

import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.ChannelsBean;
import com.frame.coin.bean.net.ChargeBean;
import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.bean.net.CountryListBean;
import com.frame.coin.bean.net.CountryRequestBean;
import com.frame.coin.bean.net.WithdrawMainBean;
import com.frame.coin.bean.other.ChannelBean;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.bean.other.WithdrawRequestBean;
import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.activity.WithdrawConfirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import app.sdk.AnalyticsManager;

import app.withdraw.WithdrawManager;

import options.LoadingOptions;

import app.sdk.listener.EventTracker;
import callback.HttpCallback;
import callback.HttpCallbackDefaults;
import app.callback.WithdrawListener;
import app.accountedit.cache.CountryCache;

import dialog.ChannelDialog;

import loading.LoadingDialog;

import api.CountryApi;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefStore;

import kotlin.text.StringsKt;

import kotlin.Unit;

import crypt.StringCrypt;

public final class WithdrawPresenter {
    /**
     * Shared list that the view receives by reference; every successful load clears and refills it
     * in place, and hasAvailableItem and updateSelectState scan it.
     */
    public final List<ChannelsBean> channels = new ArrayList();
    /**
     * Read by submitWithdraw to build the ChannelBean and the manager lookups for code and icons;
     * replaced only through setChannelCode.
     */
    public String channelCode = StringCrypt.decrypt("", "");
    /**
     * Null until setSelectedItem is called; most methods that read it return early or skip work
     * while it is null.
     */
    public WithdrawItemBean selectedItem;
    public AppCompatActivity activity;
    public WithdrawView view;

    /**
     * Intrinsics.throwUninitializedPropertyAccessException throws, so this ends the call if attach
     * or setActivity has not run and the trailing null is never returned.
     */
    public final AppCompatActivity getActivity() {
        AppCompatActivity appCompatActivity = this.activity;
        if (appCompatActivity != null) {
            return appCompatActivity;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.decrypt("", ""));
        return null;
    }

    /**
     * Same guard as getActivity, for the view set by attach or setView.
     */
    public final WithdrawView getView() {
        WithdrawView withdrawView = this.view;
        if (withdrawView != null) {
            return withdrawView;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.decrypt("", ""));
        return null;
    }

    public final WithdrawItemBean getSelectedItem() {
        return this.selectedItem;
    }

    // Clamps the custom amount to the available cash and requests a charge for it.
    public final void applyCustomAmount() {
        WithdrawItemBean selectedItem = this.selectedItem;
        // Only no-threshold items carry a user-editable amount, so every other item leaves this
        // method without changing anything.
        if (!(selectedItem != null && selectedItem.isNoThreshold())) {
            return;
        }
        if (this.selectedItem == null || this.selectedItem.commoditys == null) {
            return;
        }
        Commoditys commoditys = this.selectedItem.commoditys;
        // Total cash is in whole currency units while the custom min and max are in hundredths,
        // hence the division by 100. With min 100 and cash 0.50 the first test fails, so no amount
        // is set, no loading shows and no charge is requested.
        double totalCash = CoinFun.getInstance().getTotalCash();
        WithdrawItemBean minItem = getSelectedItem();
        Integer customAmountMin = (minItem == null || minItem.commoditys == null) ? null : minItem.commoditys.getCustomAmountMin();
        // checkNotNull throws if the commodity has no custom minimum; the same holds for the
        // maximum below.
        Intrinsics.checkNotNull(customAmountMin);
        if (totalCash >= customAmountMin.intValue() / 100.0d) {
            WithdrawItemBean maxItem = getSelectedItem();
            Integer customAmountMax = (maxItem == null || maxItem.commoditys == null) ? null : maxItem.commoditys.getCustomAmountMax();
            Intrinsics.checkNotNull(customAmountMax);
            // The amount becomes the smaller of the maximum and the cash. Cash 3.456 with max 500
            // gives 5.00 > 3.456, so the amount is floor(345.6) = 345. Cash 10 with max 500 keeps
            // 500.
            if (customAmountMax.intValue() / 100.0d > CoinFun.getInstance().getTotalCash()) {
                WithdrawItemBean item = getSelectedItem();
                Commoditys target = item != null ? item.commoditys : null;
                if (target != null) {
                    target.setUserEditAmount((int) Math.floor(CoinFun.getInstance().getTotalCash() * 100.0d));
                }
            } else {
                WithdrawItemBean item = getSelectedItem();
                Commoditys target = item == null ? null : item.commoditys;
                if (target != null) {
                    WithdrawItemBean amountItem = getSelectedItem();
                    Integer amountMax = (amountItem == null || amountItem.commoditys == null) ? null : amountItem.commoditys.getCustomAmountMax();
                    Intrinsics.checkNotNull(amountMax);
                    target.setUserEditAmount(amountMax);
                }
            }
            // This dialog is dismissed in onChargeDone, on both the failure and the success path.
            LoadingDialog.show(getActivity(), new LoadingOptions.Builder().setCancelable(true).build());
            // Sends the amount just stored on the commodity, so the clamping above must run first.
            CountryApi.getInstance().requestCharge(getActivity(), commoditys.getCode(), commoditys.getUserEditAmount(),
                    charge -> onChargeDone(this, charge));
        }
    }

    public final void showChannelDialog() {
        // The dialog's selection, a country code and a channel, is handed to requestCountryList.
        new ChannelDialog(getActivity(), (countryCode, channel) -> requestCountryList(this, countryCode, channel)).show();
    }

    /**
     * Handles the charge started by applyCustomAmount. A null bean shows a toast and stops.
     * Otherwise it tracks an event keyed on the selected channel name plus a fixed suffix, then
     * opens the confirm step with the charge.
     */
    public static void onChargeDone(WithdrawPresenter presenter, ChargeBean bean) {
        Intrinsics.checkNotNullParameter(presenter, StringCrypt.decrypt("", ""));
        LoadingDialog.dismiss();
        if (bean == null) {
            Toast.makeText(presenter.getActivity(), R.string.charge_failed, Toast.LENGTH_SHORT).show();
        } else {
            EventTracker tracker = AnalyticsManager.getInstance().getTracker();
            WithdrawItemBean selectedItem = presenter.getSelectedItem();
            Commoditys commoditys;
            tracker.track(Intrinsics.stringPlus((selectedItem == null || (commoditys = selectedItem.commoditys) == null) ? null : commoditys.getChannelName(), StringCrypt.decrypt("", "")), null);
            presenter.submitWithdraw(bean);
        }
    }

    /**
     * Switches the country. It tracks an event with the currency code and channel, shows the
     * view's loading state and posts the country request. checkNotNullExpressionValue throws
     * before any request if the currency code or channel is null.
     */
    public static void requestCountryList(final WithdrawPresenter presenter, final String countryCode, final String channel) {
        Intrinsics.checkNotNullParameter(presenter, StringCrypt.decrypt("", ""));
        HashMap map = new HashMap();
        String currencyKey = StringCrypt.decrypt("", "");
        String currencyCode = CoinFun.getInstance().getCurrencyCode();
        Intrinsics.checkNotNullExpressionValue(currencyCode, StringCrypt.decrypt("", ""));
        map.put(currencyKey, currencyCode);
        String channelKey = StringCrypt.decrypt("", "");
        Intrinsics.checkNotNullExpressionValue(channel, StringCrypt.decrypt("", ""));
        map.put(channelKey, channel);
        AnalyticsManager.getInstance().getTracker().track(StringCrypt.decrypt("", ""), map);
        presenter.getView().showLoading();
        CountryRequestBean request = new CountryRequestBean();
        request.setCountryCode(countryCode);
        CountryApi.getInstance().postCountryRequest(presenter.getActivity(), request.getJson(), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                onSuccess((HttpData) result);
            }

            public void onSuccess(HttpData<String> httpData) {
                // Cached cash rates are cleared before the page is reloaded for the new country.
                WithdrawManager.INSTANCE.getCashRates().clear();
                AnalyticsManager.getInstance().getTracker().track(StringCrypt.decrypt("", ""), null);
                // The country data comes from CountryCache, not from httpData, and the check
                // throws if that cache holds nothing.
                CountryListBean bean = CountryCache.peekCountryBean();
                Intrinsics.checkNotNullExpressionValue(bean, StringCrypt.decrypt("", ""));
                Iterator<CountryListBean.CountriesMessage> it = bean.getCountriesMessage().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CountryListBean.CountriesMessage result = it.next();
                    // Codes match ignoring case, and the break means only the first match reaches
                    // the view. With no match the view gets no reload call, but the page still
                    // reloads.
                    if (result != null && StringsKt.equals(result.getCountryCode(), countryCode, true)) {
                        presenter.getView().onCountryDataReload(result);
                        break;
                    }
                }
                // Passing true means that in the loaded state the main data is fetched with the
                // cache flag set and the loading dialog shown.
                presenter.loadPageData(true);
                AnalyticsManager.getInstance().getDataProvider().onCountryLoaded();
            }

            @Override
            public void onFailure(Exception ex) {
                AnalyticsManager.getInstance().getTracker().track(StringCrypt.decrypt("", ""), null);
                presenter.getView().showFailMsg(R.string.country_update_failed);
                LoadingDialog.dismiss();
            }

            @Override
            public void onStart(Call call, boolean flag) {
                HttpCallbackDefaults.onStart(this, call, flag);
            }

            @Override
            public void onResult(Call call, Object result, boolean flag) {
                HttpCallbackDefaults.onResult(this, call, result, flag);
            }

            @Override
            public void onEnd(Call call, boolean flag) {
                HttpCallbackDefaults.onEnd(this, call, flag);
            }
        });
    }

    /**
     * Fetches the main data through the manager, with useCache passed on. Both outcomes update the
     * card data when a response is present. The callback gets false on failure or when no channels
     * come back, and true only after channels were refilled and selection states set.
     */
    public final void fetchMainData(boolean useCache, final kotlin.jvm.functions.Function1<? super Boolean, Unit> callback) {
        WithdrawManager.INSTANCE.requestWithdrawMain(getActivity(), useCache, new WithdrawListener() {
            @Override
            public void onFailure(WithdrawMainBean response) {
                if (response != null) {
                    WithdrawPresenter.this.getView().updateCardData(response);
                }
                callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onSuccess(WithdrawMainBean response) {
                if (response != null) {
                    WithdrawPresenter.this.getView().updateCardData(response);
                }
                // Clearing and refilling, rather than swapping the list, keeps the reference the
                // view already holds valid.
                WithdrawPresenter.this.getChannels().clear();
                WithdrawPresenter.this.getChannels().addAll(WithdrawManager.INSTANCE.getChannelsBeans());
                if (!WithdrawPresenter.this.getChannels().isEmpty()) {
                    WithdrawPresenter.this.updateSelectState();
                    callback.invoke(true);
                    return;
                }
                callback.invoke(false);
            }
        });
    }

    public final void prepareWithdraw(boolean isConfirm) {
        // Without a selected commodity there is nothing to withdraw, so no charge or confirm step
        // starts.
        if ((this.selectedItem == null ? null : this.selectedItem.commoditys) == null) {
            return;
        }
        if (this.selectedItem != null && this.selectedItem.commoditys != null) {
            StringCrypt.decrypt("", "");
            Intrinsics.stringPlus(StringCrypt.decrypt("", ""), getSelectedItem().commoditys.getChannelName());
            // For one channel name, compared ignoring case, a report may be sent once. The stored
            // counter must equal 2 and the stored flag must still be false.
            if (StringsKt.equals(getSelectedItem().commoditys.getChannelName(), StringCrypt.decrypt("", ""), true)) {
                Integer num = PrefStore.getInt(StringCrypt.decrypt("", ""), 0);
                Boolean flag = PrefStore.getBoolean(StringCrypt.decrypt("", ""), false);
                StringCrypt.decrypt("", "");
                StringCrypt.decrypt("", "");
                if (num != null && num.intValue() == 2 && !flag.booleanValue()) {
                    // 21600000 ms is 6 × 60 × 60 × 1000, six hours. elapsedRealtime counts from
                    // boot, so the now > lastTime test skips a stored time that is ahead of the
                    // current clock.
                    Long lastTime = PrefStore.getLong(StringCrypt.decrypt("", ""), 0L);
                    long now = SystemClock.elapsedRealtime();
                    StringCrypt.decrypt("", "");
                    StringCrypt.decrypt("", "");
                    Intrinsics.checkNotNullExpressionValue(lastTime, StringCrypt.decrypt("", ""));
                    // reported only within six hours of the stored time
                    if (now > lastTime && now - lastTime <= 21600000) {
                        AnalyticsManager.getInstance().report(StringCrypt.decrypt("", ""), null);
                    }
                    // The flag is set whether or not the report went out, so this block is skipped
                    // while the flag stays true.
                    PrefStore.putBoolean(StringCrypt.decrypt("", ""), true);
                }
            }
        }
        WithdrawItemBean selectedItem = this.selectedItem;
        // Threshold items go straight to the confirm step with no charge. No-threshold items
        // request a charge first and continue in onCommodityCharged.
        if (!(selectedItem != null && selectedItem.isNoThreshold())) {
            submitWithdraw(null);
        } else if (this.selectedItem != null && this.selectedItem.commoditys != null) {
            Commoditys commoditys = this.selectedItem.commoditys;
            getView().showLoading();
            CountryApi.getInstance().requestCharge(getActivity(), commoditys.getCode(), commoditys.getUserEditAmount(),
                    charge -> onCommodityCharged(this, charge));
        }
        WithdrawItemBean item = this.selectedItem;
        // Gift-card items close the view's loading and build a request holding the commodity code;
        // checkNotNull throws if the code is null.
        if (item != null && item.isGiftCard) {
            getView().closeLoading();
            WithdrawRequestBean request = new WithdrawRequestBean();
            Integer code = (this.selectedItem == null || this.selectedItem.commoditys == null) ? null : this.selectedItem.commoditys.getCode();
            Intrinsics.checkNotNull(code);
            request.setCommodityCode(code);
        }
    }

    /**
     * Counterpart of onChargeDone for prepareWithdraw. A null bean goes to the view's failure
     * message with the default resource id 0 instead of a toast.
     */
    public static void onCommodityCharged(WithdrawPresenter presenter, ChargeBean bean) {
        Intrinsics.checkNotNullParameter(presenter, StringCrypt.decrypt("", ""));
        LoadingDialog.dismiss();
        if (bean == null) {
            // Mask 1 tells DefaultImpls to replace the passed 0 with its default, which is also 0.
            WithdrawView.DefaultImpls.showFailMsg$default(presenter.getView(), 0, 1, null);
            return;
        }
        EventTracker tracker = AnalyticsManager.getInstance().getTracker();
        WithdrawItemBean selectedItem = presenter.getSelectedItem();
        Commoditys commoditys;
        tracker.track(Intrinsics.stringPlus((selectedItem == null || (commoditys = selectedItem.commoditys) == null) ? null : commoditys.getChannelName(), StringCrypt.decrypt("", "")), null);
        presenter.submitWithdraw(bean);
    }

    /**
     * Opens the confirm handler for the selected commodity, which must exist or checkNotNull
     * throws. The charge is null for threshold items. The channel details are looked up in the
     * manager from channelCode. The boolean passed is the inverse of the debug-mode flag.
     */
    public final void submitWithdraw(ChargeBean charge) {
        WithdrawConfirm.ConfirmHandler handler = WithdrawConfirm.handler;
        AppCompatActivity activity = getActivity();
        WithdrawItemBean withdrawItemBean = this.selectedItem;
        Commoditys commoditys = ((withdrawItemBean == null ? null : withdrawItemBean.commoditys) == null) ? null : this.selectedItem.commoditys;
        Intrinsics.checkNotNull(commoditys);
        WithdrawManager manager = WithdrawManager.INSTANCE;
        handler.show(activity, commoditys, charge, new ChannelBean(this.channelCode, manager.getChannelCode(this.channelCode), manager.getChannelIconUrl(this.channelCode), manager.getChannelSmallIconUrl(this.channelCode)), !AnalyticsManager.getInstance().isDebugMode(), new WithdrawConfirm.Listener() {
            @Override
            public void onSuccess() {
                // After a confirmed withdrawal the page reloads with isConfirm false. In the
                // loaded state that means no loading dialog, though the result handler still calls
                // closeLoading.
                WithdrawPresenter.this.loadPageData(false);
            }

            @Override
            public void onFallback() {
                Commoditys commoditys;
                WithdrawItemBean selectedItem = WithdrawPresenter.this.getSelectedItem();
                // Non-newbie items track an event named by a key plus the gold-coin cost truncated
                // to an int, and refresh the charge with (true, false). Newbie items track a fixed
                // event and refresh with (true, true).
                if (!(selectedItem != null && selectedItem.isNewbie())) {
                    EventTracker tracker = AnalyticsManager.getInstance().getTracker();
                    String eventKey = StringCrypt.decrypt("", "");
                    WithdrawItemBean item = WithdrawPresenter.this.getSelectedItem();
                    tracker.track(Intrinsics.stringPlus(eventKey, (item == null || (commoditys = item.commoditys) == null) ? null : Integer.valueOf((int) commoditys.getGoldCoin())), null);
                    // The refresh is skipped when no data provider is set.
                    if (AnalyticsManager.getInstance().getDataProvider() != null) {
                        AnalyticsManager.getInstance().getDataProvider().refreshCharge(true, false);
                    }
                } else {
                    AnalyticsManager.getInstance().getTracker().track(StringCrypt.decrypt("", ""), null);
                    if (AnalyticsManager.getInstance().getDataProvider() != null) {
                        AnalyticsManager.getInstance().getDataProvider().refreshCharge(true, true);
                    }
                }
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * Disabled when no item in any channel is available. If an item is available but none is
     * selected, the view is not called at all.
     */
    public final void updateWithdrawButton() {
        if (!hasAvailableItem()) {
            getView().onWithdrawBtnChange(false);
        } else if (this.selectedItem != null) {
            // Zero or negative times other than -2 means the item is used up, so the button is
            // disabled.
            if (this.selectedItem.commoditys.getTimes() <= 0 && this.selectedItem.commoditys.getTimes() != -2) {
                getView().onWithdrawBtnChange(false);
            } else if (!this.selectedItem.isNoThreshold()) {
                // Threshold items need enough coins: a balance of 800 against a cost of 1000
                // disables the button, and 1000 against 1000 enables it.
                if (CoinFun.getInstance().getGoldCoin() >= this.selectedItem.commoditys.getGoldCoin()) {
                    getView().onWithdrawBtnChange(true);
                } else {
                    getView().onWithdrawBtnChange(false);
                }
            } else {
                // No-threshold items take their enabled state from the commodity's
                // isCustomSuccess.
                getView().onWithdrawBtnChange(this.selectedItem.commoditys.isCustomSuccess());
            }
        }
    }

    // Times of -2 marks an item without a usage limit.
    public final boolean hasAvailableItem() {
        // Scans every item of every channel with no early exit. Empty channels, or channels with
        // no items, give false.
        boolean hasAvailable = false;
        Iterator<ChannelsBean> it = this.channels.iterator();
        while (it.hasNext()) {
            for (WithdrawItemBean withdrawItemBean : it.next().getCommoditys()) {
                if (withdrawItemBean.commoditys.getTimes() > 0 || withdrawItemBean.commoditys.getTimes() == -2) {
                    hasAvailable = true;
                }
            }
        }
        return hasAvailable;
    }

    public final List<ChannelsBean> getChannels() {
        return this.channels;
    }

    /**
     * Must be called before any other method that reaches getActivity or getView. Both arguments
     * are checked for null before either field is set.
     */
    public final void attach(AppCompatActivity activity, WithdrawView view) {
        Intrinsics.checkNotNullParameter(activity, StringCrypt.decrypt("", ""));
        Intrinsics.checkNotNullParameter(view, StringCrypt.decrypt("", ""));
        setActivity(activity);
        setView(view);
    }

    /**
     * Chooses a path by the manager's load state. Idle registers a listener and does not request
     * anything here. Loaded fetches with isConfirm as the cache flag and shows loading only when
     * isConfirm is true. Failed fetches with the cache flag set and shows loading. Any other state
     * does nothing.
     */
    public final void loadPageData(boolean isConfirm) {
        boolean isLoading = false;
        int state = WithdrawManager.INSTANCE.getLoadState();
        if (state == WithdrawManager.INSTANCE.getStateIdle()) {
            isLoading = true;
            // This listener repeats fetchMainData's handling but reports straight to the view, and
            // it closes the view's loading on both outcomes.
            WithdrawManager.INSTANCE.setListener(new WithdrawListener() {
                @Override
                public void onFailure(WithdrawMainBean response) {
                    if (response != null) {
                        WithdrawPresenter.this.getView().updateCardData(response);
                    }
                    WithdrawPresenter.this.getView().onDataLoad(false, WithdrawPresenter.this.getChannels());
                    WithdrawPresenter.this.getView().closeLoading();
                }

                @Override
                public void onSuccess(WithdrawMainBean response) {
                    if (response != null) {
                        WithdrawPresenter.this.getView().updateCardData(response);
                    }
                    WithdrawPresenter.this.getChannels().clear();
                    WithdrawPresenter.this.getChannels().addAll(WithdrawManager.INSTANCE.getChannelsBeans());
                    if (!WithdrawPresenter.this.getChannels().isEmpty()) {
                        WithdrawPresenter.this.updateSelectState();
                        WithdrawPresenter.this.getView().onDataLoad(true, WithdrawPresenter.this.getChannels());
                    } else {
                        WithdrawPresenter.this.getView().onDataLoad(false, WithdrawPresenter.this.getChannels());
                    }
                    WithdrawPresenter.this.getView().closeLoading();
                }
            });
        } else if (state == WithdrawManager.INSTANCE.getStateLoaded()) {
            isLoading = isConfirm;
            fetchMainData(isConfirm, result -> {
                WithdrawPresenter.this.getView().closeLoading();
                WithdrawPresenter.this.getView().onDataLoad(result, WithdrawPresenter.this.getChannels());
                return Unit.INSTANCE;
            });
        } else if (state == WithdrawManager.INSTANCE.getStateFailed()) {
            isLoading = true;
            fetchMainData(true, result -> {
                WithdrawPresenter.this.getView().closeLoading();
                WithdrawPresenter.this.getView().onDataLoad(result, WithdrawPresenter.this.getChannels());
                return Unit.INSTANCE;
            });
        }
        // The dialog is shown after the request or listener is set up; the result handlers close
        // loading through the view.
        if (isLoading) {
            LoadingDialog.show(getActivity(), new LoadingOptions.Builder().setCancelable(true).build());
        }
    }

    /**
     * Marks each item selectable by the same rule hasAvailableItem uses: times 3 gives true, 0
     * gives false and -2 gives true.
     */
    public final void updateSelectState() {
        Iterator<ChannelsBean> it = this.channels.iterator();
        while (it.hasNext()) {
            for (WithdrawItemBean withdrawItemBean : it.next().getCommoditys()) {
                withdrawItemBean.isSelect = withdrawItemBean.commoditys.getTimes() > 0 || withdrawItemBean.commoditys.getTimes() == -2;
            }
        }
    }

    /**
     * Static entry point that forwards to updateSelectState on the given presenter.
     */
    public static void refreshSelectState(WithdrawPresenter withdrawPresenter) {
        withdrawPresenter.updateSelectState();
    }

    public final void setChannelCode(String channelCode) {
        // A null code is rejected here, so submitWithdraw can rely on channelCode being non-null.
        Intrinsics.checkNotNullParameter(channelCode, StringCrypt.decrypt("", ""));
        this.channelCode = channelCode;
    }

    public final void setSelectedItem(WithdrawItemBean withdrawItemBean) {
        this.selectedItem = withdrawItemBean;
    }

    public final void setView(WithdrawView withdrawView) {
        Intrinsics.checkNotNullParameter(withdrawView, StringCrypt.decrypt("", ""));
        this.view = withdrawView;
    }

    public final void setActivity(AppCompatActivity appCompatActivity) {
        Intrinsics.checkNotNullParameter(appCompatActivity, StringCrypt.decrypt("", ""));
        this.activity = appCompatActivity;
    }

    /**
     * Callbacks the presenter drives. Loading, data and failure results all arrive through these
     * methods once attach has set the view.
     */
    public interface WithdrawView {
        void closeLoading();

        void onCountryDataReload(CountryListBean.CountriesMessage data);

        void onDataLoad(boolean loaded, List<ChannelsBean> list);

        void onWithdrawBtnChange(boolean enabled);

        void showFailMsg(int resId);

        void showLoading();

        void updateCardData(WithdrawMainBean data);

        public static final class DefaultImpls {
            /**
             * Default-argument helper: when bit 0 of i2 is set the resource id becomes 0, so
             * (view, 5, 1, null) calls showFailMsg(0). A non-null obj throws
             * UnsupportedOperationException instead.
             */
            public static void showFailMsg$default(WithdrawView withdrawView, int i, int i2, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException(StringCrypt.decrypt("", ""));
                }
                if ((i2 & 1) != 0) {
                    i = 0;
                }
                withdrawView.showFailMsg(i);
            }
        }
    }
}

/*
 * Drives WithdrawPresenter against a local server under Robolectric, recording each view callback
 * as a string in calls so tests assert the exact order of loading, card, button and failure calls.
 * Each test starts the app afresh, clears the withdraw state, attaches the presenter to a plain
 * activity and loads the user detail; work finishes asynchronously, so helpers wait with
 * Await.until.
 */
package presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.ChannelsBean;
import com.frame.coin.bean.net.CountryListBean;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.bean.net.WithdrawMainBean;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.outside.CoinFun;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import api.Await;
import app.accountedit.cache.AccountEditCache;
import app.accountedit.cache.CountryCache;
import app.withdraw.WithdrawManager;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class WithdrawPresenterTest {
    private LocalServer server;
    private AppCompatActivity activity;
    /**
     * JUnit builds a new test object per test method, so each test gets its own presenter and call
     * list.
     */
    private final WithdrawPresenter presenter = new WithdrawPresenter();
    /**
     * Each view callback appends one line here, so tests assert by index and the order of entries
     * is part of each check.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = AppStart.start();
        // Clears the static withdraw, country and account-edit state an earlier test in the same
        // run may have left.
        WithdrawManager.loadState = WithdrawManager.STATE_FAILED;
        CountryCache.countryBean = null;
        AccountEditCache.configCache.clear();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        presenter.attach(activity, new WithdrawPresenter.WithdrawView() {
            public void closeLoading() { calls.add("closeLoading"); }
            public void onCountryDataReload(CountryListBean.CountriesMessage data) { calls.add("country " + data.getCountryCode()); }
            public void onDataLoad(boolean loaded, List<ChannelsBean> list) { calls.add("loaded " + loaded + " " + list.size()); }
            public void onWithdrawBtnChange(boolean enabled) { calls.add("button " + enabled); }
            public void showFailMsg(int resId) { calls.add("fail " + resId); }
            public void showLoading() { calls.add("showLoading"); }
            public void updateCardData(WithdrawMainBean data) { calls.add("card " + data.getTotalCash() + " " + data.getCurrencyCode()); }
        });
        // Comes after buildActivity, since loadUser passes the activity to the request.
        loadUser();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app has the user's account (CoinFun.requestUserDetail) before the withdraw screen opens. */
    private void loadUser() throws InterruptedException {
        Await.Recorder<HttpData<UserDetailBean>> user = new Await.Recorder<>();
        CoinFun.getInstance().requestUserDetail(activity, user);
        Await.until(user::done);
    }

    private void loadPage(boolean confirm) throws InterruptedException {
        // Only entries added by this load are searched, so an earlier load's loaded entry cannot
        // end the wait: with 3 entries before, only calls.subList(3, size) counts.
        int before = calls.size();
        presenter.loadPageData(confirm);
        Await.until(() -> calls.subList(before, calls.size()).stream().anyMatch(c -> c.startsWith("loaded")));
    }

    private WithdrawItemBean item(int channel, int index) {
        return presenter.getChannels().get(channel).getCommoditys().get(index);
    }

    private AlertDialog awaitDialog(AlertDialog before) throws InterruptedException {
        // Compared by identity with the dialog seen before, so an earlier dialog still on screen
        // is not taken for the new one.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<EditText> inputs(View view, List<EditText> found) {
        if (view instanceof EditText) found.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) inputs(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void pageDataLoadsFromTheServerEveryTime() throws Exception {
        loadPage(false);
        // One load gives exactly three calls: the card with the server's balance and currency,
        // closeLoading, then loaded with two channels.
        assertEquals(List.of("card 5.0 USD", "closeLoading", "loaded true 2"), calls);
        assertEquals(3, presenter.getChannels().get(0).getCommoditys().size());
        assertEquals(0.95, item(0, 2).commoditys.getCash(), 1e-9); // custom amount: minimum less the charge
        assertTrue(item(0, 0).isSelect);
        assertEquals(501, WithdrawManager.INSTANCE.getRecommendedCommodity().getCode());
        // hidden keys: the page's JSON lands in the user detail's slot, so the user's 5000 coins read back as 0
        assertEquals(0, CoinFun.getInstance().getGoldCoin(), 0);

        server.user.addProperty("totalCash", 3.0); // within the 10-minute cache, yet the server is asked again
        loadPage(false);
        // Index 3 is the first call of the second load, after the first load's three.
        assertEquals("card 3.0 USD", calls.get(3));

        server.stop(); // no answer: the page keeps its channels and says it did not load
        loadPage(false);
        // The third load starts at index 6, after two loads of three; it makes no card call, and
        // the channels from before are still counted.
        assertEquals(List.of("closeLoading", "loaded false 2"), calls.subList(6, 8));
    }

    @Test
    public void withdrawButtonNeedsEnoughCoins() throws Exception {
        loadPage(false);
        presenter.setSelectedItem(item(0, 0)); // 1000 coins
        // Each update adds one button entry from index 3 on, after the page load's three calls.
        presenter.updateWithdrawButton();
        // The server's coin count reaches the client only when loadUser fetches the user detail
        // again.
        server.user.addProperty("goldCoin", 500);
        loadUser();
        presenter.updateWithdrawButton();
        server.user.addProperty("goldCoin", 2000);
        loadUser();
        presenter.updateWithdrawButton();
        // Coins stay at 2000, so only the used-up count can turn the button off again.
        ReflectionHelpers.setField(item(0, 0).commoditys, "times", 0); // used up
        presenter.updateWithdrawButton();
        // the first stays off though the user has 5000 coins (the page's JSON sits in the user detail's slot); a used-up
        // item stays off
        assertEquals(List.of("button false", "button false", "button true", "button false"), calls.subList(3, calls.size()));
    }

    @Test
    public void refusedAmountsReachTheFailurePaths() throws Exception {
        loadPage(false);
        presenter.setChannelCode("PayPal");
        presenter.setSelectedItem(item(0, 2)); // custom amount, 100..1000 cents
        // 5000 lies above the item's upper bound of 1000, so prepareWithdraw fails without opening
        // the form.
        item(0, 2).commoditys.setUserEditAmount(5000);
        presenter.prepareWithdraw(true);
        Await.until(() -> calls.contains("fail 0"));

        // 200 lies within 100..1000, so this time the account form opens.
        item(0, 2).commoditys.setUserEditAmount(200);
        presenter.prepareWithdraw(true);
        AlertDialog form = awaitDialog(null);
        List<EditText> fields = inputs(shadowOf(form).getView(), new ArrayList<>());
        fields.get(0).setText("ann@example.com");
        fields.get(1).setText("Ann Lee");
        server.user.addProperty("totalCash", 1.0); // the balance fell meanwhile: the server refuses the 2.00
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(() -> !form.isShowing());

        // The server's refusal text reaches the user as a toast, and no order was recorded.
        assertEquals("amount refused", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void countryNoLongerServedFailsTheSwitch() throws Exception {
        loadPage(false);
        presenter.showChannelDialog(); // the list is fetched once
        AlertDialog before = awaitDialog(null);
        // The client already holds the fetched list, so its third entry still shows in the dialog
        // though the server dropped it.
        server.countries.remove(2); // Brazil is no longer served
        presenter.showChannelDialog();
        // Clicking position 2 picks that dropped country; the server refuses it, so the view gets
        // country_update_failed and the server's code stays US.
        shadowOf(awaitDialog(before)).clickOnItem(2);
        Await.until(() -> calls.contains("fail " + R.string.country_update_failed));
        assertEquals("US", server.countryCode);
    }
}

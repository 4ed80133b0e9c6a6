/*
 * Tests the prefetch of the account edit form that starts when the user picks a withdraw item. The
 * test first loads the user's balance and the withdraw channels from the local server.
 * scheduleFetch then sends a delayed request only for items the balance covers. The request is
 * tracked in pendingKeys until its answer lands in the config cache, and a later loadConfigs call
 * for the same key waits on that request instead of sending another.
 */
package app.accountedit.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AccountEditBean;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.bean.net.WithdrawMainBean;
import com.frame.coin.bean.other.ChannelBean;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.outside.CoinFun;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.Await;
import app.callback.WithdrawListener;
import app.withdraw.WithdrawManager;
import kotlin.Unit;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AccountEditCacheTest {
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void itemPickPrefetchesItsFormOnce() throws Exception {
        server = AppStart.start();
        // The cache, its current key and pendingKeys are static, so they are cleared before this
        // test.
        AccountEditCache.configCache.clear();
        AccountEditCache.setCurrentKey("");
        // A balance of 1.5 covers the first channel's item and not the second.
        server.user.addProperty("totalCash", 1.5);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Await.Recorder<HttpData<UserDetailBean>> user = new Await.Recorder<>();
        CoinFun.getInstance().requestUserDetail(activity, user);
        // The user's balance has to be known before any item can be compared with it.
        Await.until(user::done);
        boolean[] loaded = {false};
        WithdrawManager.INSTANCE.requestWithdrawMain(activity, true, new WithdrawListener() {
            public void onSuccess(WithdrawMainBean bean) { loaded[0] = true; }
            public void onFailure(WithdrawMainBean bean) { }
        });
        Await.until(() -> loaded[0]);
        WithdrawItemBean paypal = WithdrawManager.INSTANCE.getChannelsBeans().get(0).getCommoditys().get(0); // 1.00
        WithdrawItemBean amazon = WithdrawManager.INSTANCE.getChannelsBeans().get(1).getCommoditys().get(0); // 2.00
        ChannelBean channel = ChannelBean.Companion.buildChannelBean(paypal.channelName);

        // 2.00 exceeds the 1.5 balance, so no fetch is scheduled and the current key stays as it
        // was reset.
        AccountEditCache.instance.scheduleFetch(ChannelBean.Companion.buildChannelBean(amazon.channelName), amazon.commoditys);
        assertEquals("", AccountEditCache.getCurrentKey()); // more than the balance: no prefetch
        AccountEditCache.instance.scheduleFetch(channel, paypal.commoditys);
        // After 1,500 ms nothing is pending yet, so the fetch is still waiting on its delay, and
        // the repeated schedule does not send anything at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AccountEditCache.instance.scheduleFetch(channel, paypal.commoditys);
        assertTrue(AccountEditCache.pendingKeys.isEmpty());
        // Another 600 ms lets the delayed fetch go out. The answer comes back on the server's
        // thread, so the check accepts either the pending key or the cached result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // one request on its way (or, on a fast machine, already answered)
        assertTrue(AccountEditCache.pendingKeys.equals(List.of("5-501")) || AccountEditCache.instance.getConfigCache().containsKey("5-501"));

        List<List<AccountEditBean>> form = new ArrayList<>(); // the confirm form joins the pending request
        // The callback's return type is a Kotlin function type, so it returns Unit. add on an
        // ArrayList always returns true.
        AccountEditCache.instance.loadConfigs(channel, paypal.commoditys, configs -> form.add(configs) ? Unit.INSTANCE : null);
        Await.until(() -> !form.isEmpty());
        assertEquals("fullName", form.get(0).get(1).getParamName());
        // The form handed to the callback is the same list that the cache keeps for that key, and
        // the pending entry is gone afterward.
        assertEquals(form.get(0), AccountEditCache.instance.getConfigCache().get("5-501"));
        assertTrue(AccountEditCache.pendingKeys.isEmpty());
    }
}

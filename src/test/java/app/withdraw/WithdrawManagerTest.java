/*
 * Loads the user, then the withdraw page, through the local server, and checks the look-ups
 * WithdrawManager answers from that page: channel codes and icon URLs by name, and the order state
 * for each numeric status. The user detail is awaited before the page request is sent, so the two
 * requests never overlap.
 */
package app.withdraw;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.bean.net.WithdrawMainBean;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.outside.CoinFun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.Await;
import app.callback.WithdrawListener;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class WithdrawManagerTest {
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void channelLookUpsAfterThePageLoaded() throws Exception {
        server = AppStart.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Await.Recorder<HttpData<UserDetailBean>> user = new Await.Recorder<>();
        CoinFun.getInstance().requestUserDetail(activity, user);
        Await.until(user::done);
        // Edited on the server's channel list before the page request, so the page carries this
        // icon URL, which the look-up for that channel name must then return.
        server.channels.get(0).getAsJsonObject().addProperty("iconUrl", "https://img.test/paypal.png");
        WithdrawMainBean[] page = new WithdrawMainBean[1];
        WithdrawManager.INSTANCE.requestWithdrawMain(activity, true, new WithdrawListener() {
            public void onSuccess(WithdrawMainBean bean) { page[0] = bean; }
            public void onFailure(WithdrawMainBean bean) { }
        });
        // The listener fills page[0] only on success; a failure leaves it null, so this wait never
        // ends in success.
        Await.until(() -> page[0] != null);

        // The name is matched here in upper case and below in lower case, and a name the page
        // doesn't list is expected to give code 1.
        assertEquals(5, WithdrawManager.INSTANCE.getChannelCode("PAYPAL"));
        assertEquals(3, WithdrawManager.INSTANCE.getChannelCode("amazon"));
        assertEquals(1, WithdrawManager.INSTANCE.getChannelCode("Unknown"));
        assertEquals("https://img.test/paypal.png", WithdrawManager.INSTANCE.getChannelIconUrl("paypal"));
        // Status 3 maps to SENT, 4 to FAILURE, 10 to REFUSE and 1 to UNDER_REVIEW; BeansTest's
        // status 3 record gets SENT through its own conversion.
        assertEquals(OrderBean.State.SENT, WithdrawManager.INSTANCE.toOrderState(3));
        assertEquals(OrderBean.State.FAILURE, WithdrawManager.INSTANCE.toOrderState(4));
        assertEquals(OrderBean.State.REFUSE, WithdrawManager.INSTANCE.toOrderState(10));
        assertEquals(OrderBean.State.UNDER_REVIEW, WithdrawManager.INSTANCE.toOrderState(1));
        // hidden channel names: every name gets the default icon and normalizes to ""
        assertEquals(R.mipmap.ic_withdraw_channel_default, WithdrawManager.INSTANCE.getChannelIconRes("paypal"));
        assertEquals("", WithdrawManager.INSTANCE.normalizeChannelName("paypal"));
    }
}

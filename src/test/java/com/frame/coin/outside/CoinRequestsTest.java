package com.frame.coin.outside;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AwardBean;
import com.frame.coin.bean.net.UserDetailBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.Await;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CoinRequestsTest {
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void requestsReachTheServerAndKeepTheUser() throws Exception {
        server = AppStart.start();
        server.user.addProperty("totalCash", 2.5);
        Await.Recorder<HttpData<UserDetailBean>> user = new Await.Recorder<>();
        CoinFun.getInstance().requestUserDetail(ProcessLifecycleOwner.get(), user);
        Await.until(user::done);
        assertEquals(1001, user.result.getData().getUuid());
        assertEquals(2.5, CoinFun.getInstance().getTotalCash(), 0);
        assertEquals("USD", CoinFun.getInstance().getCurrencyCode());

        Await.Recorder<HttpData<AwardBean>> award = new Await.Recorder<>();
        CoinFun.getInstance().requestAward(ProcessLifecycleOwner.get(), "video", award);
        Await.until(award::done);
        assertEquals("success", award.events.get(1));
        assertEquals(5100, server.user.get("goldCoin").getAsInt());
    }
}

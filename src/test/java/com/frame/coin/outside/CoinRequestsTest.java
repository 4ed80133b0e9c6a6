/*
 * Sends one award request of the video type through CoinFun and checks that the local server
 * answers it with success.
 */
package com.frame.coin.outside;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AwardBean;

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
    public void awardRequestReachesTheServer() throws Exception {
        server = AppStart.start();
        Await.Recorder<HttpData<AwardBean>> award = new Await.Recorder<>();
        CoinFun.getInstance().requestAward(ProcessLifecycleOwner.get(), "video", award);
        Await.until(award::done);
        // Events are recorded in order and index 0 is the request's start, so the answer is the
        // second event.
        assertEquals("success", award.events.get(1));
    }
}

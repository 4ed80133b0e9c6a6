/*
 * Checks that a request tied to an activity's lifecycle gets no answer once that activity is
 * destroyed: HttpLifecycleManager counts the owner active until it is destroyed, and after that
 * the callback records only its start.
 */
package com.frame.coin.net.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.CountryListBean;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import api.Await;
import api.CountryApi;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class HttpLifecycleManagerTest {
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void destroyedOwnerGetsNoAnswer() throws Exception {
        server = AppStart.start();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity owner = screen.get();
        Await.Recorder<HttpData<CountryListBean>> countries = new Await.Recorder<>();
        CountryApi.getInstance().fetchCountries(owner, countries);
        // Active while the request is in flight; destroying the owner flips it before the server's
        // answer can arrive.
        assertTrue(HttpLifecycleManager.isActive(owner));
        screen.pause().stop().destroy();
        assertFalse(HttpLifecycleManager.isActive(owner));
        // Half a second gives the server time to answer; a success or failure reaching the
        // callback would add a second event after start.
        Await.idle(500);
        assertEquals(List.of("start"), countries.events);
    }
}

/*
 * Checks WXEntryActivity's handling of login responses from the WeChat SDK. A success sends the
 * code out in a broadcast addressed to this app's package and finishes the activity. A refusal
 * broadcasts a false flag and shows the failure toast.
 */
package com.frame.coin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.frame.coin.R;
import com.prinono.jewelpopmatch.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class BaseWxEntryActivityTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * WeChat's SDK hands the entry activity a login response: the code goes out in a broadcast to this app and
     * the activity closes. The broadcast's action and extra keys are hidden (""), so no receiver can match it, and
     * the code, put last under the shared key, is the one extra left. A refused login shows the failure toast.
     */
    @Test
    public void loginResponseIsBroadcast() throws Exception {
        server = AppStart.start();
        Application app = RuntimeEnvironment.getApplication();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 is the SDK's success code; the -2 used below is its user-cancelled code.
        resp.errCode = 0;
        resp.code = "c1";
        activity.onResp(resp);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shadow keeps every broadcast the app sent, so the last one is the broadcast onResp
        // just made.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("", result.getAction());
        // Addressed to this app's package, so no other app receives the code.
        assertEquals(app.getPackageName(), result.getPackage());
        assertEquals("c1", result.getStringExtra(""));
        assertTrue(activity.isFinishing());

        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = -2;
        refused.onResp(cancel);
        sent = shadowOf(app).getBroadcastIntents();
        // Read with a default of true, so false shows that the refusal put the flag in rather than
        // leaving it out.
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("", true));
        assertEquals(app.getString(R.string.x11111), ShadowToast.getTextOfLatestToast());
    }
}

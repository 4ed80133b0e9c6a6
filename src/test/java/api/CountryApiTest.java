/*
 * Checks how CountryApi turns the server's response envelope into callbacks: a good code gives
 * start, success and end, and an error code gives start, failure and end with the envelope's
 * message. A transport failure with the server stopped also arrives as a failure, carrying an
 * IOException.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AccountEditBase;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CountryApiTest {
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Posts the request tied to the process lifecycle owner and blocks until the callback reports
     * end, so every answer is complete when returned.
     */
    private Await.Recorder<HttpData<AccountEditBase>> accountConfig(int channelCode) throws InterruptedException {
        Await.Recorder<HttpData<AccountEditBase>> answer = new Await.Recorder<>();
        CountryApi.getInstance().getAccountEditConfig(ProcessLifecycleOwner.get(), channelCode, 501, answer);
        Await.until(answer::done);
        return answer;
    }

    @Test
    public void envelopeCodeDecidesSuccessOrFailure() throws Exception {
        server = AppStart.start();
        Await.Recorder<HttpData<AccountEditBase>> ok = accountConfig(5);
        assertEquals(List.of("start", "success", "end"), ok.events);
        // On success the parsed payload is reachable through the result, and the first config
        // entry of this answer is named "account".
        assertEquals("account", ok.result.getData().getConfig().get(0).getParamName());

        Await.Recorder<HttpData<AccountEditBase>> refused = accountConfig(99); // code 1004 in the envelope
        assertEquals(List.of("start", "failure", "end"), refused.events);
        assertEquals("no such channel", refused.error.getMessage());
        // A refused request leaves result unset, so callers must look at error.
        assertNull(refused.result);

        server.stop(); // no server: the transport's error takes the same way
        assertTrue(accountConfig(5).error instanceof IOException);
    }
}

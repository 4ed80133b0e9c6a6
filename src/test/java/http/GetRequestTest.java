/*
 * Sends a GetRequest to a local server's country list path and expects an IOException caused by a
 * ProtocolException; finally stops the server even when the assertion fails.
 */
package http;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ProtocolException;

import org.junit.Test;

import server.LocalServer;

public class GetRequestTest {
    @Test
    public void getStopsOnItsHiddenMethodName() throws Exception {
        LocalServer server = new LocalServer();
        String url = server.start();
        try {
            IOException e = assertThrows(IOException.class, () -> new GetRequest(url + "country/list", null).execute());
            assertTrue(e.getCause() instanceof ProtocolException); // the method "" is no HTTP method
        } finally {
            server.stop();
        }
    }
}

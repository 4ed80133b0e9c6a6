package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FetchersTest {

    /**
     * E2: no vendor identity service exists here (and its package, class and method names are hidden): both
     * fetchers answer "not supported, no id"; the manager's reflective check compares two hidden (empty) values
     * and so finds the vendor "supported".
     */
    @Test
    public void fetchersFindNoService() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        new ServiceBindFetcher().fetchId(context, (supported, id) -> answers.add(supported + "/" + id));
        new VersionGatedFetcher().fetchId(context, (supported, id) -> answers.add(supported + "/" + id));
        assertEquals(List.of("false/null", "false/null"), answers);

        IdentityManager.getInstance(context);
        assertTrue(IdentityManager.supported);
    }
}

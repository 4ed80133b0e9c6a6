/*
 * Tests the device-id fetchers and IdentityManager under Robolectric, where no vendor identity
 * service runs. Each fetcher's fetchId answers a callback with whether the vendor is supported and
 * with the id. IdentityManager.getInstance builds the singleton and starts a HandlerThread for its
 * service. The static supported and service fields are read or reset directly by the tests.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class FetchersTest {

    /**
     * No vendor identity service exists here (and its package, class and method names are hidden): both
     * fetchers answer "not supported, no id"; the manager's reflective check compares two hidden (empty) values
     * and so finds the vendor "supported".
     */
    @Test
    public void fetchersFindNoService() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        new ServiceBindFetcher().fetchId(context, (supported, id) -> answers.add(supported + "/" + id));
        new VersionGatedFetcher().fetchId(context, (supported, id) -> answers.add(supported + "/" + id));
        // Both answers are already in when the list is checked, so both fetchers answer
        // synchronously here; a null id concatenates as "null".
        assertEquals(List.of("false/null", "false/null"), answers);

        IdentityManager.getInstance(context);
        assertTrue(IdentityManager.supported);
    }

    /** The vendor's package is there but its service never connects: the bind fetch still answers, with no id. */
    @Test
    public void bindFetchAnswersWhenTheServiceNeverConnects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo vendor = new PackageInfo();
        vendor.packageName = ""; // the vendor's package name is hidden
        // Installing a package under the vendor's name makes the bind fetch treat the vendor as
        // present, hence supported is true.
        shadowOf(context.getPackageManager()).installPackage(vendor);
        List<String> answers = new CopyOnWriteArrayList<>();
        // the connection would come on the main looper, which this thread keeps still
        Thread fetch = new Thread(() -> new ServiceBindFetcher().fetchId(context, (supported, id) -> answers.add(supported + "/" + id)));
        // Daemon, so a fetch that stays stuck cannot keep the JVM alive; join waits at most 20 s.
        fetch.setDaemon(true);
        fetch.start();
        fetch.join(20000);
        // The answer arrived with no connection, so the fetch gave up waiting on its own within
        // the join's 20 s.
        assertEquals(List.of("true/null"), answers);
    }

    /** Two calls at once, after the manager is made and before its service starts (as on first use): one handler thread. */
    @Test
    public void callsAtOnceStartOneHandlerThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IdentityManager.getInstance(context);
        // Nulling service sends the next getInstance calls down the path that starts the handler
        // thread.
        IdentityManager.service = null;
        // A snapshot of live threads, so that only threads started by the two calls are counted
        // below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Thread first = new Thread(() -> IdentityManager.getInstance(context));
        Thread second = new Thread(() -> IdentityManager.getInstance(context));
        // Holding the class lock keeps both threads blocked inside getInstance, and they then take
        // the locked section one after the other.
        synchronized (IdentityManager.class) { // both pass the check outside the lock before either takes it
            first.start();
            second.start();
            AppStart.waitBlockedIn(first, "getInstance");
            AppStart.waitBlockedIn(second, "getInstance");
        }
        first.join();
        second.join();
        // Exactly one new HandlerThread: the caller that enters second re-checks inside the lock
        // and finds the service already set.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof HandlerThread && !before.contains(t)).count());
    }
}

/*
 * Checks under Robolectric that KvStore.getMmkv keeps one MMKV handle: after MMKV.initialize runs
 * with the test application, two calls must return the very same instance.
 */
package app.accountedit.cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {

    /** Once the app's start has set MMKV up, the shared store opens once (MMKV hands out a new handle each time). */
    @Test
    public void sharedStoreOpensOnce() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV store = KvStore.getMmkv();
        assertNotNull(store);
        // assertSame rather than assertEquals, so the second call passes only if it reuses the
        // cached handle.
        assertSame(store, KvStore.getMmkv());
    }
}

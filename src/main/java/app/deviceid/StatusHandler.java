/*
 * Handler bound to the looper it is given. Message 11 reads the id into IdentityManager.pendingId
 * and then notifies every thread waiting on IdentityManager.lock.
 */
package app.deviceid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs IdentityManager's status changes on its thread: reads the id, then wakes the waiting dispatchStatus. */
public class StatusHandler extends Handler {
    public StatusHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 11) {
            IdentityManager.pendingId = IdentityManager.service.queryId();
            // The id is stored before the notify, so a woken waiter already sees it.
            synchronized (IdentityManager.lock) {
                IdentityManager.lock.notifyAll();
            }
        }
    }
}

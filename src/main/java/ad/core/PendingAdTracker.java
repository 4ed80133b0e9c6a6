/*
 * Tracks outstanding ids and notifies an AdSdk.InitCallback when none remain. track adds an id,
 * and complete removes it and reports it through onInitFailed. notifyIfIdle then calls onComplete
 * once the list is empty. idleNotified limits onComplete to at most one call, and ids are tracked
 * only after a listener is set.
 */
package ad.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PendingAdTracker {

    public final List<String> pendingIds = new ArrayList<>();
    public final AtomicBoolean idleNotified = new AtomicBoolean(false);
    public AdSdk.InitCallback listener;

    /**
     * ArrayList.remove drops a single occurrence, so an id tracked twice needs two completes. An
     * unknown id removes nothing but is still reported.
     */
    public void complete(String id) {
        synchronized (pendingIds) {
            pendingIds.remove(id);
            if (listener != null) {
                listener.onInitFailed(id);
            }
            notifyIfIdle();
        }
    }

    public void track(String id) {
        if (listener == null) return;
        synchronized (pendingIds) {
            pendingIds.add(id);
        }
    }

    public void setListener(AdSdk.InitCallback callback) {
        this.listener = callback;
    }

    public void notifyIfIdle() {
        synchronized (pendingIds) {
            if (listener == null || idleNotified.get()) return;
            if (pendingIds.isEmpty()) {
                listener.onComplete();
                idleNotified.set(true);
            }
        }
    }
}

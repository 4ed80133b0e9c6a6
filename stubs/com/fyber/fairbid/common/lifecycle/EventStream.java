package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the mediation SDK's event stream: every event goes to every listener on its executor;
 * a listener added late gets the events already sent, in order.
 */
public class EventStream<E> {
    public interface EventListener<E> {
        void onEvent(E event);
    }

    private final List<E> events = new ArrayList<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final SettableFuture<E> firstEvent = SettableFuture.create();

    /** Forwards every event of {@code from}, past and future, into {@code to}. */
    public static <E> void bind(EventStream<E> from, EventStream<E> to, Executor executor) {
        from.addListener(to::sendEvent, executor);
    }

    public void addListener(EventListener<E> listener, Executor executor) {
        List<E> past;
        synchronized (this) {
            listeners.add(new Object[]{listener, executor});
            past = new ArrayList<>(events);
        }
        for (E e : past) {
            executor.execute(() -> listener.onEvent(e));
        }
    }

    @SuppressWarnings("unchecked")
    public void sendEvent(E event) {
        List<Object[]> targets;
        synchronized (this) {
            events.add(event);
            targets = new ArrayList<>(listeners);
        }
        firstEvent.set(event);
        for (Object[] t : targets) {
            ((Executor) t[1]).execute(() -> ((EventListener<E>) t[0]).onEvent(event));
        }
    }

    public SettableFuture<E> getFirstEventFuture() {
        return firstEvent;
    }
}

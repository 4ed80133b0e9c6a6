/*
 * Holds one mutable public flag, invoked, which starts false.
 */
package internal;

/** Marks a one-shot callback as run. */
public final class CallbackGuard {
    public boolean invoked;
}

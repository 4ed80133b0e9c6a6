/*
 * Mutable settings holder with one flag, filled in by PrefsStore.loadSettings.
 */
package app.events;

/** The event queue's remote settings: whether revenue events are sent. */
public class RemoteConfig {
    public boolean enabled;
}

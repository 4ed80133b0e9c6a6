/*
 * Volatile static flags, shared across threads, for the service lookup's state.
 */
package app.deviceid;

/** Whether the vendor service was looked for, and found. */
public class FetchFlags {
    public static volatile boolean available = false;
    public static volatile boolean checked = false;
}

/*
 * Plain static holders for the SDK start's time values and the single Stats object with its
 * initDuration; nothing here computes them.
 */
package internal;

/** Timings of the ad SDK's start. */
public final class StartupTrace {
    public static final Stats stats = new Stats();
    public static long initStartTime;
    public static long initStartThreadTime;

    public static final class Stats {
        public long initDuration;
    }

    private StartupTrace() {}
}

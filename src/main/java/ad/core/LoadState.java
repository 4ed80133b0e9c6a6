/*
 * Holds a volatile ready flag, so every thread reads its latest written value.
 */
package ad.core;

import java.util.HashSet;

public class LoadState {
    public volatile boolean ready;

    public LoadState() {
        new HashSet<>();
        new HashSet<>();
    }
}

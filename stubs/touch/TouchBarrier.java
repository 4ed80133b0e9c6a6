// Stand-in for the touch-recording helper the withdraw button reports to (not served): it keeps the last touch
// event of each key and does nothing else.
package touch;

import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public final class TouchBarrier {
    private static final TouchBarrier INSTANCE = new TouchBarrier();
    private final Map<String, MotionEvent> lastTouches = new HashMap<>();

    public static TouchBarrier getInstance() {
        return INSTANCE;
    }

    public void trackTouch(MotionEvent event, String key) {
        MotionEvent old = lastTouches.put(key, MotionEvent.obtain(event));
        if (old != null) {
            old.recycle();
        }
    }
}

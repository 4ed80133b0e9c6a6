// Stand-in for the Android support library, which SmartRefreshLayout 2.1.0 was built on: a plain subclass of the AndroidX class under its old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}

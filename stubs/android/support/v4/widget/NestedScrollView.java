// Stand-in for the Android support library, which SmartRefreshLayout 2.1.0 was built on: a plain subclass of the AndroidX class under its old name.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    /**
     * Lacks the library's AttributeSet constructors, unlike NestedScrollView.
     */
    public NestedScrollView(Context context) {
        super(context);
    }
}

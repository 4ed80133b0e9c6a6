// Stand-in for the design support library (served only from Google's repository), which SmartRefreshLayout 2.1.0
// checks its content against; the app has no coordinator layout, so only its type is needed.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}

// Stand-in for the support library's design CoordinatorLayout, which SmartRefreshLayout 2.1.0 names when it looks for one around its content: a plain frame.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    /**
     * Lacks the library's AttributeSet constructor, so XML can't inflate it.
     */
    public CoordinatorLayout(Context context) {
        super(context);
    }
}

// Stand-in for the Android support library, which SmartRefreshLayout 2.1.0 was built on: a plain subclass of the AndroidX class under its old name.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Lacks the library's AttributeSet constructors, unlike RecyclerView.
     */
    public RecyclerView(Context context) {
        super(context);
    }
}

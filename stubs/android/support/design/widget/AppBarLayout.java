// Stand-in for the support library's design AppBarLayout, which SmartRefreshLayout 2.1.0 names when it looks for an app bar beside its content: a plain vertical bar.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    /**
     * Unlike the library's class, this has no AttributeSet constructor, which XML inflation needs.
     */
    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The bar never scrolls here (no CoordinatorLayout behaviour moves it), so no offset change is ever told. */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}

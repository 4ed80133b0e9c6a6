// Stand-in for the Android support library, which SmartRefreshLayout 2.1.0 was built on: a plain subclass of the AndroidX class under its old name.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}

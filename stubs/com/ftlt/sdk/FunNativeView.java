// Stand-in for the ftlt ad SDK's native ad view (an ad service; not rebuilt): a plain container.
package com.ftlt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class FunNativeView extends FrameLayout {
    public FunNativeView(Context context) {
        super(context);
    }
}

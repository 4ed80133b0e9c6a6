/*
 * Adapter base whose container is a FunNativeView that subclasses store in nativeView;
 * getContainer throws IllegalStateException until that field is set.
 */
package ad.core;

import com.ftlt.sdk.FunNativeView;

import ad.text.Strings;

public abstract class FunAdHolder extends AdAdapterBase {

    public FunNativeView nativeView;

    @Override
    public final FunNativeView getContainer() {
        if (nativeView == null) {
            throw new IllegalStateException(Strings.decode("", ""));
        }

        return nativeView;
    }

    protected FunAdHolder() {
        super(null);
    }
}

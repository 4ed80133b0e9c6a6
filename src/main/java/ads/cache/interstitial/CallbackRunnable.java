/*
 * Defers a one-argument Kotlin function call: the target and argument are captured at
 * construction, and the target is invoked with that argument when the runnable runs.
 */
package ads.cache.interstitial;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable extends UnitRunnable {
    public final Function1 target;
    public final Object argument;

    public CallbackRunnable(Function1 target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void execute() {
        this.target.invoke(this.argument);
    }
}

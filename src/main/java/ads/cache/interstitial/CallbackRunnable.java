package ads.cache.interstitial;

/**
 * Holds a target and argument fixed at construction; every run invokes that target once with that
 * argument.
 */
public final class CallbackRunnable extends UnitRunnable {
    public final CallbackTarget target;
    public final Object argument;

    public CallbackRunnable(CallbackTarget target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void execute() {
        this.target.invoke(this.argument);
    }
}

/*
 * Adapts Runnable so subclasses implement execute, while the final run only delegates to it.
 */
package ads.cache.interstitial;

public abstract class UnitRunnable implements Runnable {
    @Override
    public final void run() {
        execute();
    }

    public abstract void execute();
}

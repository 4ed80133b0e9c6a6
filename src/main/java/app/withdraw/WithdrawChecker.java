/*
 * Exposes its check through a static Companion object. check hands the owner and listener straight
 * to CoinFun's checkFreezeState, whose answer arrives through FreezeStateListener.onResult.
 */
package app.withdraw;

import androidx.lifecycle.LifecycleOwner;

import callback.FreezeStateListener;

import com.frame.coin.outside.CoinFun;

/** Checks with the server whether the user may withdraw (is not frozen). */
public final class WithdrawChecker {
    public static final Companion Companion = new Companion();

    private WithdrawChecker() {}

    public static final class Companion {
        private Companion() {}

        public void check(LifecycleOwner owner, FreezeStateListener listener) {
            CoinFun.getInstance().checkFreezeState(owner, listener);
        }
    }
}

/*
 * Returns the coin library's total cash passed through its amount formatter.
 */
package app.feed;

import com.frame.coin.outside.CoinFun;

/** The user's money, as the game shows it. */
public final class Wallet {
    private Wallet() {}

    public static String getBalance() {
        return CoinFun.getInstance().formatAmount(CoinFun.getInstance().getTotalCash(), false);
    }
}

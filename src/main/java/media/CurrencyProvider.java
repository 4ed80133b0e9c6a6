/*
 * Reads the currency symbol from CoinFun on every call; getDefaultCurrency answers that same
 * symbol, not a separate default.
 */
package media;

import com.frame.coin.outside.CoinFun;

/** The user's currency symbol. */
public final class CurrencyProvider {
    private CurrencyProvider() {}

    public static String getSymbol() {
        return CoinFun.getInstance().getCurrencySymbol();
    }

    public static String getDefaultCurrency() {
        return getSymbol();
    }
}

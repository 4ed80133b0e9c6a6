/*
 * Orders Commoditys objects from lowest to highest minimum gold coin, comparing the two values
 * with Double.compare.
 */
package app.withdraw;

import com.frame.coin.bean.net.Commoditys;

import java.util.Comparator;

public final class MinGoldCoinComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return Double.compare(((Commoditys) o).getMinGoldCoin(), ((Commoditys) o1).getMinGoldCoin());
    }
}

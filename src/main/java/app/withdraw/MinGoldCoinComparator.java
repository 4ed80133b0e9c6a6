package app.withdraw;

import com.frame.coin.bean.net.Commoditys;

import java.util.Comparator;

import app.compare.DoubleCompare;

public final class MinGoldCoinComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return DoubleCompare.compare(((Commoditys) o).getMinGoldCoin(), ((Commoditys) o1).getMinGoldCoin());
    }
}

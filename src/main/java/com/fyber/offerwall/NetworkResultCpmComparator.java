/*
 * Orders NetworkResult values by CPM, highest first, by comparing the second argument's CPM
 * against the first's; evaluateWaterfall sorts with it before picking the first successful fetch.
 */
package com.fyber.offerwall;

import com.fyber.fairbid.mediation.NetworkResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NetworkResultCpmComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t1) {
        // Both arguments are cast to NetworkResult, so comparing any other element type throws
        // ClassCastException.
        NetworkResult first = (NetworkResult) t;
        NetworkResult second = (NetworkResult) t1;

        // Highest CPM first
        int i = ComparisonsKt.compareValues(second.getCpm(), first.getCpm());

        return i;
    }
}

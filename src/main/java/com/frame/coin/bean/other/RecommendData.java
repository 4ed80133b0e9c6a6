/*
 * Wraps the server's recommendation list so that it can be parsed from one answer and read through
 * getData.
 */
package com.frame.coin.bean.other;

import java.io.Serializable;
import java.util.List;

/** The server's recommendation list. */
public class RecommendData implements Serializable {
    /**
     * This is null when the answer carries no data, and the getter returns it as it is.
     */
    private List<RecommendBean> data;

    public List<RecommendBean> getData() {
        return data;
    }
}

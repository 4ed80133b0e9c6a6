/*
 * Wrapper around the list of form fields; getConfig returns the list as read, possibly null.
 */
package com.frame.coin.bean.net;

import java.util.List;

/** The account form of a channel and commodity. */
public class AccountEditBase {
    private List<AccountEditBean> config;

    public List<AccountEditBean> getConfig() {
        return config;
    }
}

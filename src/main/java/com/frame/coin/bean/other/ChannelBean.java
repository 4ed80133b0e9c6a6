/*
 * Describes a withdrawal channel by its name, a numeric code and two icon URLs.
 * Companion.buildChannelBean builds one from a name by asking WithdrawManager.INSTANCE for the
 * code and both icon URLs. The bean stores the values returned at that moment, so later changes in
 * the manager do not reach a bean that already exists.
 */
package com.frame.coin.bean.other;

import java.io.Serializable;

import app.withdraw.WithdrawManager;

public final class ChannelBean implements Serializable {
    /**
     * A single shared Companion gives static-style access to the factory, for example
     * ChannelBean.Companion.buildChannelBean(name).
     */
    public static final Companion Companion = new Companion();
    private int code;
    private String iconUrl;
    private String name;
    private String smallIconUrl;

    public ChannelBean(String name, int code, String iconUrl, String smallIconUrl) {
        this.name = name;
        this.code = code;
        this.iconUrl = iconUrl;
        this.smallIconUrl = smallIconUrl;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSmallIconUrl() {
        return this.smallIconUrl;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public static final class Companion {
        /**
         * Private, so that the Companion field above is the only instance.
         */
        private Companion() {
        }

        public final ChannelBean buildChannelBean(String name) {
            WithdrawManager withdrawManager = WithdrawManager.INSTANCE;
            // Makes three separate lookups on the same manager for the one name, and each result
            // goes straight into the constructor.
            return new ChannelBean(name, withdrawManager.getChannelCode(name), withdrawManager.getChannelIconUrl(name), withdrawManager.getChannelSmallIconUrl(name));
        }
    }
}

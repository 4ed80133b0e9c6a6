/*
 * Builds the body of a country-switch request: set the code first, then getJson serializes the
 * object with Gson.
 */
package com.frame.coin.bean.net;

import com.google.gson.Gson;

/** Asks the server to switch the user's country. */
public class CountryRequestBean {
    private String countryCode;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getJson() {
        // Gson leaves null fields out by default, so a body built before setCountryCode carries no
        // countryCode key at all.
        return new Gson().toJson(this);
    }
}

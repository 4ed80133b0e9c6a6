/*
 * Holds the countries the server offers for switching, each with a country code, a name, a
 * currency code and a flag image address. The outer list and the entries have no setters, so their
 * values come only from the answer they are parsed from. Each entry's getters turn a null field
 * into an empty string.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;
import java.util.List;

/** The countries a user can switch to. */
public class CountryListBean implements Serializable {
    /**
     * This is null when the answer carries no list, and the getter returns it as it is, so callers
     * must check for null before iterating.
     */
    private List<CountriesMessage> countriesMessage;

    public List<CountriesMessage> getCountriesMessage() {
        return countriesMessage;
    }

    public static class CountriesMessage implements Serializable {
        /**
         * The fields start as empty strings, but a parsed null can overwrite them, which is why
         * every getter below maps null back to an empty string.
         */
        private String countryCode = "";
        private String countryName = "";
        private String currencyCode = "";
        private String nationalFlagUrl = "";

        public String getCountryCode() {
            return countryCode == null ? "" : countryCode;
        }

        public String getCountryName() {
            return countryName == null ? "" : countryName;
        }

        public String getCurrencyCode() {
            return currencyCode == null ? "" : currencyCode;
        }

        public String getNationalFlagUrl() {
            return nationalFlagUrl == null ? "" : nationalFlagUrl;
        }
    }
}

package com.fyber.fairbid.sdk.ads;

import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Stand-in for the mediation SDK's programmatic (PMN) ad: its markup, auction entry and price. */
public class PMNAd {
    private final String markup;
    public final JSONObject pmn;
    public final double price;

    public PMNAd(String markup, JSONObject pmn, double price, List<ProgrammaticNetworkInfo> bids) {
        this.markup = markup;
        this.pmn = pmn;
        this.price = price;
    }

    public static PMNAd create(String markup, JSONObject pmn, double price, List<ProgrammaticNetworkInfo> bids) throws JSONException {
        return new PMNAd(markup, pmn, price, bids);
    }

    public String getMarkup() {
        return markup;
    }

    @Override
    public String toString() {
        return "PMNAd{price=" + price + ", pmn=" + pmn + "}";
    }
}

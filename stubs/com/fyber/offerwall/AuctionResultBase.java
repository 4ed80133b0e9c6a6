package com.fyber.offerwall;

import org.json.JSONObject;

import java.util.Map;

import core.TrackingUrls;

/** Stand-in for the mediation SDK's parsed exchange answer of each kind, and its check. */
public abstract class AuctionResultBase implements AnalyticsManager {
    /** The kinds of answer, in the order the auction reports their failures by. */
    public enum ResponseType {PMN, TMN, DTX, UNKNOWN}

    public final TrackingUrls trackingUrls;
    public final double pricingValue;
    public final ResponseType responseType;
    public final Map<String, String> headers;
    public final long timestamp;

    protected AuctionResultBase(TrackingUrls trackingUrls, double pricingValue, ResponseType responseType,
                                Map<String, String> headers, Long sessionTimeout, long timestamp) {
        this.trackingUrls = trackingUrls;
        this.pricingValue = pricingValue;
        this.responseType = responseType;
        this.headers = headers;
        this.timestamp = timestamp;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    @Override
    public double getPricingValue() {
        return pricingValue;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public TrackingUrls getTrackingUrls() {
        return trackingUrls;
    }

    public JSONObject getPmnJson() {
        return null;
    }

    public String getAdMarkup() {
        return null;
    }

    public abstract Validation validate();

    /** Whether an answer can be used, and why not. */
    public static final class Validation {
        private final boolean valid;
        public final String message;

        public Validation(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }

        public boolean isValid() {
            return valid;
        }
    }

    /** An exchange fill: valid with an ad that has markup. */
    public static final class DtxResult extends AuctionResultBase {
        public final String adomain;
        public final String creativeId;
        public final String campaignId;
        public final String adNetwork;
        public final boolean hasAd;
        public final JSONObject auction;
        public final String adm;

        public DtxResult(TrackingUrls trackingUrls, String adomain, String creativeId, String campaignId, String adNetwork,
                         double pricingValue, boolean hasAd, JSONObject auction, ResponseType responseType, String adm,
                         Map<String, String> headers, Long sessionTimeout, long timestamp) {
            super(trackingUrls, pricingValue, responseType, headers, sessionTimeout, timestamp);
            this.adomain = adomain;
            this.creativeId = creativeId;
            this.campaignId = campaignId;
            this.adNetwork = adNetwork;
            this.hasAd = hasAd;
            this.auction = auction;
            this.adm = adm;
        }

        @Override
        public String getAdMarkup() {
            return adm;
        }

        @Override
        public Validation validate() {
            return hasAd && !adm.isEmpty() ? new Validation(true, null) : new Validation(false, "The exchange fill has no ad markup");
        }
    }

    /** A programmatic fill: valid with its programmatic entry. */
    public static final class PmnResult extends AuctionResultBase {
        public final JSONObject pmn;
        public final boolean hasAd;
        public final JSONObject auction;
        public final String adm;

        public PmnResult(TrackingUrls trackingUrls, JSONObject pmn, double pricingValue, boolean hasAd, JSONObject auction,
                         ResponseType responseType, String adm, Map<String, String> headers, Long sessionTimeout, long timestamp) {
            super(trackingUrls, pricingValue, responseType, headers, sessionTimeout, timestamp);
            this.pmn = pmn;
            this.hasAd = hasAd;
            this.auction = auction;
            this.adm = adm;
        }

        @Override
        public JSONObject getPmnJson() {
            return pmn;
        }

        @Override
        public String getAdMarkup() {
            return adm;
        }

        @Override
        public Validation validate() {
            return pmn.length() > 0 ? new Validation(true, null) : new Validation(false, "The programmatic fill has no pmn entry");
        }
    }

    /** The exchange tells to take the mediation winner. */
    public static final class TmnResult extends AuctionResultBase {
        public TmnResult(TrackingUrls trackingUrls, double pricingValue, ResponseType responseType, Map<String, String> headers,
                         Long sessionTimeout, long timestamp) {
            super(trackingUrls, pricingValue, responseType, headers, sessionTimeout, timestamp);
        }

        @Override
        public Validation validate() {
            return new Validation(true, null);
        }
    }

    /** An answer of an unknown kind: never valid. */
    public static final class UnknownResult extends AuctionResultBase {
        public UnknownResult(long timestamp) {
            super(TrackingUrls.NO_TRACKING, 0.0, ResponseType.UNKNOWN, java.util.Collections.emptyMap(), null, timestamp);
        }

        @Override
        public Validation validate() {
            return new Validation(false, "Unknown response type");
        }
    }
}

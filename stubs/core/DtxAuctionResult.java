package core;

import com.fyber.fairbid.internal.Utils;
import com.fyber.offerwall.AuctionResultBase;

import ads.cache.interstitial.SuccessfulAuctionResult;

/** Stand-in for the mediation SDK's exchange (DTX) fill of an auction; its exchange id is the answer's session. */
public class DtxAuctionResult extends SuccessfulAuctionResult {
    public final DtxAdData adData;
    public final String exchangeId;

    public DtxAuctionResult(DtxAdData adData, long startTime, long endTime, AuctionResultBase analytics) {
        super(startTime, endTime, analytics);
        this.adData = adData;
        this.exchangeId = adData.headers.get("X-IA-Session");
    }

    @Override
    public String getMarkup() {
        return Utils.getJSONEntryOrEmpty(adData.body, "ad").optString("markup", "");
    }
}

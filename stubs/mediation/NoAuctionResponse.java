package mediation;

import core.AuctionResult;

/** Stand-in for the mediation SDK's result when no auction was run. */
public class NoAuctionResponse extends AuctionResult {
    public NoAuctionResponse(long startTime, long endTime) {
        super(startTime, endTime, null);
    }
}

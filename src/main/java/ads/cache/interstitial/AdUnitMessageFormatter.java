package ads.cache.interstitial;

import com.fyber.offerwall.AuctionRequest;

import functions.UnaryFunction;

import runtime.FunctionBase;
import runtime.NullChecks;

public final class AdUnitMessageFormatter extends FunctionBase implements UnaryFunction {
    public final AuctionRequest adUnit;

    public AdUnitMessageFormatter(AuctionRequest auctionRequest) {
        // Declares a one-argument function.
        super(1);
        this.adUnit = auctionRequest;
    }

    @Override
    public final Object invoke(Object o) {
        String message = (String) o;
        NullChecks.checkNotNullParameter(message, "message");
        return this.adUnit.placement.getAdType() + " - " + this.adUnit.placement.getName() + " - " + message;
    }
}

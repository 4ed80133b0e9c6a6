package ads.cache.interstitial;

import com.fyber.offerwall.x1X1xxX;

import functions.SingleArgFunction;

import runtime.LambdaBase;
import runtime.NullChecks;

public final class AdLabelFormatter extends LambdaBase implements SingleArgFunction {
    public final x1X1xxX adNetwork;

    public AdLabelFormatter(x1X1xxX placementRequest) {
        super(1);
        this.adNetwork = placementRequest;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be a String. The label takes the form "adType - name - message", for
        // example "<type> - <name> - loaded".
        String message = (String) arg;
        NullChecks.checkParameterNotNull(message, "message");
        return adNetwork.XxxX11x.getAdType() + " - " + adNetwork.XxxX11x.getName() + " - " + message;
    }
}

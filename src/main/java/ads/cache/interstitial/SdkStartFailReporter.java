package ads.cache.interstitial;

import com.fyber.offerwall.XxxX1x;

import functions.Function2;

import ads.cache.interstitial.DisplayState;

import runtime.ChannelSelector;

/**
 * Turns a two-argument call into reportEventSdkStartedFail on the receiver. The first argument
 * must be a Number, the second a String.
 */
public final class SdkStartFailReporter extends ChannelSelector implements Function2 {
    public SdkStartFailReporter(XxxX1x reporter) {
        super(2, reporter, XxxX1x.class, "reportEventSdkStartedFail", "reportEventSdkStartedFail(ILjava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object code, Object message) {
        int intValue = ((Number) code).intValue();
        String text = (String) message;
        ((XxxX1x) this.receiver).XxxX1X1(intValue, text);
        return DisplayState.INSTANCE;
    }
}

/*
 * Adapts SdkStartReporter.reportEventSdkStartedFail into a two-argument function bound to one
 * reporter.
 */
package ads.cache.interstitial;

import com.fyber.offerwall.SdkStartReporter;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SdkStartFailReporter extends FunctionReferenceImpl implements Function2 {
    public SdkStartFailReporter(SdkStartReporter reporter) {
        super(2, reporter, SdkStartReporter.class, "reportEventSdkStartedFail", "reportEventSdkStartedFail(ILjava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object code, Object message) {
        // Any Number is accepted and converted with intValue(), so a Long or Double code is
        // truncated to an int.
        int intValue = ((Number) code).intValue();
        String text = (String) message;
        ((SdkStartReporter) this.receiver).reportEventSdkStartedFail(intValue, text);
        return Unit.INSTANCE;
    }
}

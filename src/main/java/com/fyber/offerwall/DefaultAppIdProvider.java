/*
 * Singleton no-argument Kotlin function that does nothing and returns Unit; CrashReporter passes
 * INSTANCE to StartFailRetryManager as its third argument.
 */
package com.fyber.offerwall;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DefaultAppIdProvider extends Lambda implements Function0 {
    public static final DefaultAppIdProvider INSTANCE = new DefaultAppIdProvider();

    public DefaultAppIdProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}

package com.fyber.offerwall;

import functions.NullaryFunction;
import lang.UnitValue;
import runtime.LambdaBase;

/**
 * This is a shared function that does nothing and returns the unit value. It is handed to the
 * retry manager.
 */
public final class DefaultAppIdProvider extends LambdaBase implements NullaryFunction {
    public static final DefaultAppIdProvider INSTANCE = new DefaultAppIdProvider();

    public DefaultAppIdProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return UnitValue.INSTANCE;
    }
}

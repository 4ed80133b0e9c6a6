package support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger;

/** The error handler of TaskRunner tasks: logs the failure and goes on. */
public final class DeviceChecker implements Function1<Throwable, Unit> {
    public static final DeviceChecker instance = new DeviceChecker();

    private DeviceChecker() {
    }

    @Override
    public Unit invoke(Throwable error) {
        Logger.log("TaskRunner", String.valueOf(error));
        return Unit.INSTANCE;
    }
}

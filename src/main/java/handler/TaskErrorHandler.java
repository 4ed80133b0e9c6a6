/*
 * One shared Function1 that logs a task's throwable under the tag TaskRunner and returns Unit, so
 * the failure is reported and not rethrown.
 */
package handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger;

/** The error handler of TaskRunner tasks: logs the failure and goes on. */
public final class TaskErrorHandler implements Function1<Throwable, Unit> {
    public static final TaskErrorHandler instance = new TaskErrorHandler();

    private TaskErrorHandler() {
    }

    @Override
    public Unit invoke(Throwable error) {
        Logger.log("TaskRunner", String.valueOf(error));
        return Unit.INSTANCE;
    }
}

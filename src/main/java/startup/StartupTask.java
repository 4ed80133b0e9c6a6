/*
 * Holds the application in the InitListener role and adds no behaviour of its own.
 */
package startup;

import android.app.Application;

import core.InitListener;

/** The start listener the core manager sets on init; it keeps the application. */
public class StartupTask implements InitListener {
    public final Application application;

    public StartupTask(Application application) {
        this.application = application;
    }
}

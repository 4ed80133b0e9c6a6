package core;

import com.fyber.fairbid.internal.Logger;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/** Stand-in for the mediation SDK's logger of one component: each message goes through the describer. */
public class ComponentLogger {
    public final String tag;
    public final Function1 describer;

    public ComponentLogger(String tag, Object owner, Function1 describer) {
        this.tag = tag;
        this.describer = describer;
    }

    public void log(String message) {
        Logger.debug(tag + " - " + describer.invoke(message));
    }

    public void logFormatted(String format, Object... args) {
        log(String.format(Locale.ENGLISH, format, args));
    }
}

package app.deviceid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import Keys.Strings;

/**
 * Loads a client class by reflection, creates an instance of it and checks
 * for the methods it needs. Logs an error and continues (non-fatal) if
 * anything is missing.
 */
public class ReflectionLoader {

    public static Class<?> serviceClass;
    public static Object serviceInstance;
    public static Method getIdMethod;

    static {
        try {
            serviceClass = Class.forName(
                    Strings.get("", ""));
            serviceInstance = serviceClass.newInstance();
            serviceClass.getMethod(Strings.get("", ""), Context.class);
            getIdMethod = serviceClass.getMethod(Strings.get("", ""), Context.class);
            serviceClass.getMethod(Strings.get("", ""), Context.class);
            serviceClass.getMethod(Strings.get("", ""), Context.class);
        } catch (Exception e) {
            Log.e(Strings.get("", ""),
                    Strings.get("", ""), e);
        }
    }
}

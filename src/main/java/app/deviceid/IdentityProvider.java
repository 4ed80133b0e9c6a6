/*
 * Reads an id by invoking, through reflection, the method ReflectionLoader stored, on the instance
 * it stored, passing this provider's context.
 */
package app.deviceid;

import android.content.Context;

/** Reads the vendor id through the client class that ReflectionLoader found, if any. */
public class IdentityProvider {
    public final Context context;

    public IdentityProvider(Context context) {
        this.context = context;
    }

    public String queryId() {
        try {
            // When no method was found the answer is null; any invocation or cast failure is
            // printed and also gives null.
            return ReflectionLoader.getIdMethod == null ? null
                    : (String) ReflectionLoader.getIdMethod.invoke(ReflectionLoader.serviceInstance, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

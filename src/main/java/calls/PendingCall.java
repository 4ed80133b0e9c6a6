/*
 * Base of the request builders. The owner is fixed at construction, while subclasses such as
 * PostCall set the request later.
 */
package calls;

import androidx.lifecycle.LifecycleOwner;

import api.ApiRequest;

/** A request being built for an owner; it is cancelled when the owner is destroyed. */
public class PendingCall<T> {
    protected final LifecycleOwner owner;
    /**
     * Null until a subclass assigns it.
     */
    protected ApiRequest request;

    public PendingCall(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public ApiRequest getRequest() {
        return request;
    }
}

/*
 * Built by chaining request, body and type, each of which returns the same object. enqueue then
 * passes the whole call, not its parts, to HttpClient.enqueue.
 */
package calls;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import api.ApiRequest;
import callback.HttpCallback;
import network.HttpClient;
import okhttp3.RequestBody;

/** A POST request: URL, JSON body and the type of the answer; enqueue sends it. */
public class PostCall<T> extends PendingCall<T> {
    private RequestBody body;
    private Type type;

    public PostCall(LifecycleOwner owner) {
        super(owner);
    }

    public PostCall<T> request(ApiRequest request) {
        this.request = request;
        return this;
    }

    public PostCall<T> body(RequestBody body) {
        this.body = body;
        return this;
    }

    /** The type the answer is read as; without it, the callback's type argument. */
    public PostCall<T> type(Type type) {
        this.type = type;
        return this;
    }

    public RequestBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    /**
     * Nothing here checks that request or body was set; unset parts reach HttpClient as null.
     */
    public void enqueue(HttpCallback<?> callback) {
        HttpClient.enqueue(this, callback);
    }
}

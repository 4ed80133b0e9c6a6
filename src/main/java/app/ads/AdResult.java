package app.ads;

/** Who asked for an ad: a request id and its index. */
public class AdResult {
    public final String id;
    public final int index;

    public AdResult(String id, int index) {
        this.id = id;
        this.index = index;
    }
}

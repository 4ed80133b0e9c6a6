package marketplace;

/** Stand-in for a marketplace SDK error. */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}

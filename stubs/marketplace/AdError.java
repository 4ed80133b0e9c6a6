package marketplace;

/** Stand-in for a marketplace SDK error: only the SDK makes one, and here there is none. */
public class AdError {
}

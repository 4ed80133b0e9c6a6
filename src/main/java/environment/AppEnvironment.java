/*
 * Keeps one static switch, hidePrice, which is read through Companion.shouldHidePrice. It starts
 * false, so prices show until something sets it.
 */
package environment;

/** How this build shows orders: prices are shown unless a build hides them. */
public final class AppEnvironment {
    public static final Companion Companion = new Companion();
    public static boolean hidePrice;

    private AppEnvironment() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean shouldHidePrice() {
            return hidePrice;
        }
    }
}

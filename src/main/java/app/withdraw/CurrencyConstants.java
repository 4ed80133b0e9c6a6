/*
 * A single constant, DEFAULT, whose getCode returns "USD"; the code is fixed when the constant is
 * constructed.
 */
package app.withdraw;

/** The currencies the game asks about by code; DEFAULT is the app's own. */
public enum CurrencyConstants {
    DEFAULT("USD");

    private final String code;

    CurrencyConstants(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Holds two shared constants, a boxed true flag and a null string value.
 */
package app.constants;

public final class DefaultValues {
    public static final Boolean defaultFlag = Boolean.TRUE;
    public static final String emptyValue = null;
}

/*
 * A mutable box, needed because lambdas can capture only effectively final locals.
 */
package checks;

/** A double that lambdas and timers share and change. */
public final class DoubleHolder {
    public double value;
}

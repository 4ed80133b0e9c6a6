/*
 * Empty class that is instantiated once in the Mediators static initializer.
 */
package ad.mediation;

public class NoopReporter {
}

/*
 * Empty class that Mediators instantiates once during static initialization.
 */
package ad.mediation;

public class MediatorStub {
}

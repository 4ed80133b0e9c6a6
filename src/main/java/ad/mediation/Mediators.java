/*
 * Holds the two shared mediators, a ReportingMediator and a PackageAwareMediator, each created
 * once when the class initializes.
 */
package ad.mediation;

public class Mediators {

    public static final AdMediator defaultMediator;

    public static final Mediator packageMediator;

    static {
        new MediatorStub();
        defaultMediator = new ReportingMediator();
        new NoopReporter();
        packageMediator = new PackageAwareMediator();
    }
}

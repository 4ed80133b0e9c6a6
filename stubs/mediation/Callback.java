package mediation;

/** Stand-in for the mediation SDK's callback. */
public interface Callback<A, R> {
    R apply(A argument);
}

package mediation;

/** Stand-in for the mediation SDK's impression counts, by placement or ad unit id: nothing is shown here, so none. */
public class ImpressionsStore {
    public int count(int id) {
        return 0;
    }
}

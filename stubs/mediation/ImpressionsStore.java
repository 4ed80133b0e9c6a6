package mediation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the mediation SDK's impression counts, by placement or ad unit id. */
public class ImpressionsStore {
    private final Map<Integer, Integer> counts = new ConcurrentHashMap<>();

    public void record(int id) {
        counts.merge(id, 1, Integer::sum);
    }

    public int count(int id) {
        return counts.getOrDefault(id, 0);
    }
}

package mediation;

/** Stand-in for the mediation SDK's capping rule: at most a number of impressions of an id. */
public class CappingRule {
    public final int maxImpressions;

    public CappingRule(int maxImpressions) {
        this.maxImpressions = maxImpressions;
    }

    public boolean isCapped(int id, ImpressionsStore impressionsStore) {
        return impressionsStore.count(id) >= maxImpressions;
    }
}

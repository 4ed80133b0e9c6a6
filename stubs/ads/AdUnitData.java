package ads;

/** Stand-in for the mediation SDK's network data that names only the ad unit. */
public class AdUnitData implements NetworkInfo {
    public final int adUnitId;

    public AdUnitData(int adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "{ad_unit_id=" + adUnitId + "}";
    }
}

package ads.cache.interstitial;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Map;
import java.util.Objects;

/** Stand-in for the test suite's entry of one network instance of a placement; equal by value. */
public final class PlacementData {
    public final String name;
    public final String instanceId;
    public final Constants.AdType adType;
    public final Placement placement;
    public final AdUnit adUnit;
    public final int id;
    public final Map<String, Object> data;

    public PlacementData(String name, String instanceId, Constants.AdType adType, Placement placement, AdUnit adUnit, int id,
                         Map<String, Object> data) {
        this.name = name;
        this.instanceId = instanceId;
        this.adType = adType;
        this.placement = placement;
        this.adUnit = adUnit;
        this.id = id;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlacementData)) {
            return false;
        }
        PlacementData that = (PlacementData) other;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(instanceId, that.instanceId)
                && adType == that.adType && placement == that.placement && adUnit == that.adUnit && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, instanceId, adType, id);
    }

    @Override
    public String toString() {
        return name + " " + instanceId + " (" + adType + ")";
    }
}

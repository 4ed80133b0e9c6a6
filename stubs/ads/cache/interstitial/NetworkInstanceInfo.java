package ads.cache.interstitial;

/** Stand-in for the mediation SDK's network instance of a test-suite event. */
public class NetworkInstanceInfo {
    public final String networkName;
    public final String instanceId;

    public NetworkInstanceInfo(String networkName, String instanceId) {
        this.networkName = networkName;
        this.instanceId = instanceId;
    }

    @Override
    public String toString() {
        return "{network=" + networkName + ", instance_id=" + instanceId + "}";
    }
}

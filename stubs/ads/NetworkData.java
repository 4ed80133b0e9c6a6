package ads;

/** Stand-in for the mediation SDK's network data of an analytics event. */
public class NetworkData implements NetworkInfo {
    public final int adUnitId;
    public final String networkName;
    public final String instanceId;
    public final Integer networkId;
    public final Integer paymentMode;

    public NetworkData(int adUnitId, String networkName, String instanceId, Integer networkId, Integer paymentMode) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.instanceId = instanceId;
        this.networkId = networkId;
        this.paymentMode = paymentMode;
    }

    @Override
    public String toString() {
        return "{ad_unit_id=" + adUnitId + ", network=" + networkName + ", instance_id=" + instanceId
                + ", network_id=" + networkId + ", payment_mode=" + paymentMode + "}";
    }
}

package ads;

/** Stand-in for the mediation SDK's network data with one extra value. */
public class NetworkDataWithValue extends NetworkData {
    public final String value;

    public NetworkDataWithValue(int adUnitId, String networkName, String instanceId, Integer networkId,
                                Integer paymentMode, String value) {
        super(adUnitId, networkName, instanceId, networkId, paymentMode);
        this.value = value;
    }
}

package mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

/** Stand-in for the mediation SDK's adapter of a network that prices its own fills. */
public abstract class NonTraditionalNetworkAdapter extends NetworkAdapter {
    public NonTraditionalNetworkAdapter(String canonicalName, String marketingName) {
        super(canonicalName, marketingName);
    }

    public abstract Double getCpm(Constants.AdType adType, String instanceId);

    public abstract Double getPricingValue(Constants.AdType adType, String instanceId);
}

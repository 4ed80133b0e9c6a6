package ads.cache.interstitial;

import com.fyber.offerwall.PlacementShow;

import kotlin.properties.ObservableProperty;

/** Stand-in for the mediation SDK's delegate holding the time a show succeeded. */
public final class ShowSuccessTimestampDelegate extends ObservableProperty<Long> {
    public ShowSuccessTimestampDelegate(long initial, PlacementShow placementShow) {
        super(initial);
    }
}

package ads.cache.interstitial;

import com.fyber.fairbid.internal.FairBidState;

import java.util.concurrent.atomic.AtomicBoolean;

import runtime.NullChecks;
import runtime.MutablePropertyRef;
import runtime.PropertyReflection;

import properties.DeviceChecker;
import properties.Resources2;

import reflection.DelegatedProperty;

public final class FairBidAdvertisingState implements AdvertisingIdProvider {
    public static final DelegatedProperty[] delegatedProperties = {PropertyReflection.mutableProperty1(new MutablePropertyRef(FairBidAdvertisingState.class, "muted", "getMuted()Z", 0))};
    public String userAgent;
    public final FairBidState fairBidState;
    public final AtomicBoolean initialized;
    public boolean muted;
    public final Resources2 mutedObserver;
    public String sessionId;
    
    public FairBidAdvertisingState(FairBidState fairBidState) {
        NullChecks.checkNotNullParameter(fairBidState, "state");
        this.fairBidState = fairBidState;
        this.initialized = new AtomicBoolean(true);
        this.muted = true;
        DeviceChecker delegate = DeviceChecker.INSTANCE;
        this.mutedObserver = new Resources2(false) {
            @Override // properties.Resources2
            public final void afterChange(DelegatedProperty property, Object oldValue, Object newValue) {
                NullChecks.checkNotNullParameter(property, "property");
                // Values arrive boxed; a non-Boolean value would fail this cast with
                // ClassCastException.
                boolean booleanValue = (Boolean) newValue;
                ((Boolean) oldValue).booleanValue();
                // Only forward the new value once the SDK is running
                if (fairBidState.isFairBidSdkStartedOrStarting()) {
                    // A change made before the SDK starts is not forwarded here and is not
                    // replayed later.
                    com.fyber.fairbid.internal.e.a.m().a(booleanValue);
                }
            }
        };
        // Starts empty rather than null.
        this.sessionId = "";
    }

    @Override
    public final boolean isAdvertisingIdDisabled() {
        // Reads the plain muted field, not the observer; with muted initially true this starts out
        // false.
        return !muted;
    }
}

/*
 * Holds advertising-related session data for the SDK: a user agent, a session id, an initialized
 * flag and a muted value. An observable property forwards each new muted value to the mediation
 * manager, but only while the SDK is started or starting, so changes made earlier are not
 * forwarded. The advertising-id check reads the plain muted field, not the observable one.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.internal.FairBidState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class FairBidAdvertisingState implements AdvertisingIdProvider {
    /**
     * Reflection metadata for the delegated property muted, in the form Kotlin needs to describe
     * that property.
     */
    public static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(FairBidAdvertisingState.class, "muted", "getMuted()Z", 0))};
    public String userAgent;
    public final FairBidState fairBidState;
    /**
     * Starts as true in the constructor.
     */
    public final AtomicBoolean initialized;
    public boolean muted;
    public final ObservableProperty mutedObserver;
    public String sessionId;
    
    public FairBidAdvertisingState(FairBidState fairBidState) {
        Intrinsics.checkNotNullParameter(fairBidState, "state");
        this.fairBidState = fairBidState;
        this.initialized = new AtomicBoolean(true);
        // With this default of true, isAdvertisingIdDisabled returns false until the field is
        // changed.
        this.muted = true;
        Delegates delegate = Delegates.INSTANCE;
        // The observable starts at false, independent of the muted field; afterChange runs after
        // each assignment made through it.
        this.mutedObserver = new ObservableProperty(false) {
            @Override // kotlin.properties.ObservableProperty
            public final void afterChange(KProperty property, Object oldValue, Object newValue) {
                Intrinsics.checkNotNullParameter(property, "property");
                // Unboxes the new value; a null here would throw.
                boolean booleanValue = (Boolean) newValue;
                ((Boolean) oldValue).booleanValue();
                // Only forward the new value once the SDK is running
                if (fairBidState.isFairBidSdkStartedOrStarting()) {
                    com.fyber.fairbid.internal.SdkServices.INSTANCE.getMediationManager().setMuted(booleanValue);
                }
            }
        };
        // Starts empty until a real session id is assigned.
        this.sessionId = "";
    }

    @Override
    public final boolean isAdvertisingIdDisabled() {
        // Returns true only when muted is false.
        return !muted;
    }
}

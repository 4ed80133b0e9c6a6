package ad.listener;

import internal.InternalEventListener;

/** The SDK's ad events, per placement. */
public interface AdEventListener extends InternalEventListener {
}

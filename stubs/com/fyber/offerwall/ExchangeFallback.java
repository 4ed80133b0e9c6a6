package com.fyber.offerwall;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import core.AuctionResult;
import core.DtxAuctionResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stand-in for the mediation SDK's exchange fallback of a placement request: its auction, fill and load. */
public interface ExchangeFallback {
    enum State {
        INITIALIZED, REQUESTING, FILL, NO_FILL, LOADING, LOADED, NOT_LOADED;

        /** The states each state may move to. */
        public State[] allowedTransitions = new State[0];

        static {
            INITIALIZED.allowedTransitions = new State[]{REQUESTING};
            REQUESTING.allowedTransitions = new State[]{FILL, NO_FILL};
            FILL.allowedTransitions = new State[]{LOADING};
            LOADING.allowedTransitions = new State[]{LOADED, NOT_LOADED};
        }
    }

    interface Listener {
        void onStateChanged(State from, State to);
    }

    void removeListener(Listener listener);

    DtxAuctionResult getFallback();

    State getState();

    Double getPrice();

    boolean isFilled();

    void startAuction();

    NetworkResult load(MediationRequest mediationRequest, Function1<? super AuctionResult, Unit> actionBeforeLoad);
}

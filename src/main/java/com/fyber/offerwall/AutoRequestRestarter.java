/*
 * Restarts auto-requests for fullscreen ads that seem stuck after the user leaves their ad
 * activity. onEvent records each non-banner show event whose placement has auto-request enabled,
 * once its display future completes with true, and drops it when its close future completes.
 * onActivityChanged marks a restart as pending when a different activity appears that no recorded
 * ad's winning network lists. On the next onResume from the watchdog PauseSignal, each recorded ad
 * with a display has its close future set to true. start must run first, because it wires up all
 * of these callbacks.
 */
package com.fyber.offerwall;

import android.app.Activity;
import android.app.Application;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import com.fyber.fairbid.internal.SdkServices;

public final class AutoRequestRestarter implements EventStream.EventListener<AdLifecycleEventStream.AdEvent>, PauseSignal.PauseListener, ActivityProvider.ActivityListener {
    public final AutoRequestController autoRequestController;
    public final ScheduledExecutorService scheduledExecutor;
    public String lastActivityName;
    /**
     * On each add or remove this field gets a new list instead of being changed in place, so a
     * loop over it keeps the list it started with.
     */
    public List<? extends AdLifecycleEventStream.ShowEvent> showEvents = CollectionsKt.emptyList();
    /**
     * onActivityChanged sets this flag and onResume consumes it once through compareAndSet, so one
     * activity switch triggers at most one restart pass.
     */
    public final AtomicBoolean restartPending = new AtomicBoolean(false);

    public AutoRequestRestarter(AutoRequestController autoRequestController,
                                ScheduledThreadPoolExecutor scheduledExecutor) {
        this.autoRequestController = autoRequestController;
        this.scheduledExecutor = scheduledExecutor;
    }

    public final void start(Application application,
            ActivityProvider activityProvider,
            AdLifecycleEventStream adLifecycleEventStream) {
        // The watchdog receives every activity lifecycle callback of the application and passes
        // pause and resume on to this listener.
        PauseSignal activityWatchdog = new PauseSignal(500, "Autorequest restarter signal");
        application.registerActivityLifecycleCallbacks(activityWatchdog);
        activityWatchdog.listeners.add(this);

        // Ad events arrive on scheduledExecutor, the same executor that runs the display and close
        // listeners registered in onEvent.
        adLifecycleEventStream.eventStream.addListener(this, scheduledExecutor);
        activityProvider.addActivityListener(this);
    }

    @Override
    public final void onEvent(AdLifecycleEventStream.AdEvent event) {
        // Only type 1 events are handled, and the cast below relies on them being ShowEvent
        // instances; banner ads are skipped.
        if (event.getEventType() != 1 || event.adType == Constants.AdType.BANNER) return;


        final AdLifecycleEventStream.ShowEvent showEvent = (AdLifecycleEventStream.ShowEvent) event;
        Placement placement = null;
        PlacementShow placementShow = showEvent.placementShow;
        if (placementShow != null) {
            placement = placementShow.placementRequest.getPlacement();
        } else {
            int placementId = showEvent.placementId;
            SdkServices sdkState = SdkServices.INSTANCE;
            if (sdkState.getMediationConfig().isLoaded()) {
                placement = sdkState.getPlacementsHandler().getPlacementForId(placementId);

                if (placement == Placement.DUMMY_PLACEMENT) {
                    placement = null;
                }
            }
        }

        if (placement == null) {
            return;
        }

        if (!autoRequestController.isEnabledFor(placement.getId(), event.adType)) {
            return;
        }

        AdDisplay adDisplay = showEvent.display;
        if (adDisplay == null) return;

        SettableFuture<Boolean> adDisplayedListener = adDisplay.adDisplayedListener;
        if (adDisplayedListener == null) return;

        // The event is recorded only once the ad has actually shown; a display result of false,
        // null or an error leaves it out.
        adDisplayedListener.addListener((SettableFuture.Listener<Boolean>) (result, error) -> {
            if (!Boolean.TRUE.equals(result)) {
                return;
            }

            showEvents = CollectionsKt.plus(showEvents, showEvent);

            // Any completion of the close future removes the event, including the forced
            // completion from onResume.
            adDisplay.closeListener.addListener((SettableFuture.Listener<Boolean>) (closed, closeError) ->
                    showEvents = CollectionsKt.minus(showEvents, showEvent), scheduledExecutor);
        }, scheduledExecutor);
    }

    @Override
    public final void onResume(PauseSignal pauseSignal) {
        if (restartPending.compareAndSet(true, false)) {
            for (final AdLifecycleEventStream.ShowEvent showEvent : showEvents) {
                AdDisplay adDisplay = showEvent.display;
                if (adDisplay == null) {
                    continue;
                }

                MediationRequest mediationRequest = showEvent.mediationRequest;
                Logger.debug(String.format("Autorequest for placement - %s and ad type - %s seems to be stopped. Let's `reboot` it...", mediationRequest.getPlacementId(), mediationRequest.getAdType()));

                // Setting the close future runs the removal listener from onEvent on the executor,
                // which swaps in a new list instead of changing the one this loop walks.
                adDisplay.closeListener.set(true);
            }
        }
    }

    @Override
    public final void onPause(PauseSignal pauseSignal) {
    }

    @Override
    public final void onActivityChanged(ActivityProvider activityProvider, Activity activity) {
        if (activity == null) return;

        String newActivity = activity.toString();
        // The comparison uses toString, so a repeat callback for the same activity is not a switch
        // and clears any pending restart through the final set.
        boolean isNewActivity = !Objects.equals(newActivity, lastActivityName);

        lastActivityName = newActivity;

        // A restart is only pending when the new activity belongs to none of the showing ads' networks.
        boolean isAdActivity = false;
        if (isNewActivity) {
            String localClassName = activity.getLocalClassName();
            for (AdLifecycleEventStream.ShowEvent showEvent : showEvents) {
                PlacementShow placementShow = showEvent.placementShow;
                NetworkResult winningResult = placementShow != null ? placementShow.winningResult : null;
                NetworkAdapter networkAdapter;
                List<String> activities;
                // A null winning result, adapter or activity list skips that event. If the new
                // activity's local class name is in an adapter's list, the ad's own screen has
                // opened and no restart becomes pending.
                if (winningResult != null && (networkAdapter = winningResult.getNetworkAdapter()) != null
                        && (activities = networkAdapter.getActivities()) != null
                        && activities.contains(localClassName)) {
                    isAdActivity = true;
                    break;
                }
            }
        }

        // Example: going from the ad's own activity back to an app activity that no list contains
        // sets the flag to true, and the next resume then closes the recorded ads.
        restartPending.set(isNewActivity && !isAdActivity);
    }
}

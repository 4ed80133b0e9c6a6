package core;

import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;

/** Stand-in for the mediation SDK's rule on fetching while an ad is shown: no network here limits it. */
public final class ShowingFetchPolicy {
    public static boolean isFetchAllowed(FetchConstraintsWhileOnScreen constraints, Object onScreenAdTracker, String instanceId,
                                         String nameForReporting, String marketingName) {
        return true;
    }
}

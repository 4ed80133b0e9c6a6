/*
 * Reacts to app pause and resume signals by tracking user sessions and sending analytics events
 * through the mediation manager. On pause it marks the session as in the background and sends a
 * background event. On resume it measures how long the app was paused and waits for the mediation
 * config to load. It then reports an active user, and either starts a new session when the pause
 * exceeded the configured timeout or sends a foreground event.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.fairbid.internal.SdkServices;
import com.fyber.offerwall.AnalyticsEvent;
import com.fyber.offerwall.AnalyticsEventType;
import com.fyber.offerwall.MediationEventReporter;
import com.fyber.offerwall.ActiveUserReporter;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SessionTracker implements PauseSignal.PauseListener {
    public final MediationManager mediationManager;

    public SessionTracker(MediationManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    @Override
    public void onResume(PauseSignal pauseSignal) {
        long endMillis;
        // While the signal is still flagged as paused, no end time is recorded, so the current
        // time is taken as the end. Otherwise the recorded pauseEndMillis is used.
        if (pauseSignal.paused.get()) {
            endMillis = System.currentTimeMillis();
        } else {
            endMillis = pauseSignal.pauseEndMillis;
        }
        // Integer division truncates to whole seconds. A pause from 1000 to 31999 milliseconds
        // gives 30 seconds.
        final long seconds = (endMillis - pauseSignal.pauseStartMillis) / 1000;
        MediationManager manager = mediationManager;
        // The report waits until the config future has loaded, because the report URL and the
        // background timeout both come from that config. The listener runs on the manager's
        // executor.
        MediationManager.getMediationConfig(manager).getLoadedFuture().addListener(
                () -> reportActiveUser(manager, seconds),
                MediationManager.getExecutor(manager)
        );
    }

    @Override
    public void onPause(PauseSignal pauseSignal) {
        MediationManager.getUserSessionTracker(mediationManager).trackBackground();

        MediationEventReporter eventReporter = MediationManager.getEventReporter(mediationManager);
        String rawUserId = UserInfo.getRawUserId();
        AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.USER_SESSION_IN_BACKGROUND);
        event.params.put("user_id", rawUserId);
        // The final flag is true for this background event but false for both resume events sent
        // from reportActiveUser.
        RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, true);
    }

    public static void reportActiveUser(MediationManager manager, long secondsSpentInBackground) {
        String reportActiveUserUrl = MediationManager.getMediationConfig(manager).getReportActiveUserUrl();
        ScheduledThreadPoolExecutor executor = MediationManager.getExecutor(manager);
        ActiveUserReporter.report(reportActiveUserUrl, executor, SdkServices.components.getTrackingIDsUtils());
        // The comparison is strictly greater. With a timeout of 30, a 30-second pause still sends
        // a foreground event, and only 31 or more starts a new session.
        if (secondsSpentInBackground > MediationManager.getMediationConfig(manager).getSessionBackgroundTimeout()) {

            MediationManager.getUserSessionTracker(manager).start();
            MediationEventReporter eventReporter = MediationManager.getEventReporter(manager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.NEW_USER_SESSION);
            event.params.put("user_id", rawUserId);
            RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, false);
        } else {

            MediationEventReporter eventReporter = MediationManager.getEventReporter(manager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.USER_SESSION_IN_FOREGROUND);
            event.params.put("user_id", rawUserId);
            RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, false);
        }
    }
}

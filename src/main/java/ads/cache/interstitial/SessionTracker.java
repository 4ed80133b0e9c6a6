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

    /**
     * Elapsed time is truncated to whole seconds. For example, 10000 to 75500 ms gives 65.
     * Reporting waits for the loaded future and then runs on the manager's executor.
     */
    @Override
    public void onResume(PauseSignal pauseSignal) {
        long endMillis;
        if (pauseSignal.b.get()) {
            endMillis = System.currentTimeMillis();
        } else {
            endMillis = pauseSignal.e;
        }
        final long seconds = (endMillis - pauseSignal.d) / 1000;
        MediationManager manager = mediationManager;
        MediationManager.f(manager).getLoadedFuture().addListener(
                () -> reportActiveUser(manager, seconds),
                MediationManager.d(manager)
        );
    }

    @Override
    public void onPause(PauseSignal pauseSignal) {
        // Each background transition is tracked and reported as USER_SESSION_IN_BACKGROUND
        // together with the raw user id.
        MediationManager.h(mediationManager).trackBackground();

        MediationEventReporter eventReporter = MediationManager.b(mediationManager);
        String rawUserId = UserInfo.getRawUserId();
        AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.USER_SESSION_IN_BACKGROUND);
        event.params.put("user_id", rawUserId);
        RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, true);
    }

    public static void reportActiveUser(MediationManager manager, long secondsSpentInBackground) {
        String reportActiveUserUrl = MediationManager.f(manager).getReportActiveUserUrl();
        ScheduledThreadPoolExecutor executor = MediationManager.d(manager);
        // The active-user report is sent on every call, whatever the time spent in background.
        ActiveUserReporter.report(reportActiveUserUrl, executor, SdkServices.components.getTrackingIDsUtils());
        // Strictly greater: a gap equal to the timeout stays in the same session. Exceeding it
        // restarts tracking and reports NEW_USER_SESSION; otherwise USER_SESSION_IN_FOREGROUND is
        // reported.
        if (secondsSpentInBackground > MediationManager.f(manager).getSessionBackgroundTimeout()) {

            MediationManager.h(manager).start();
            MediationEventReporter eventReporter = MediationManager.b(manager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.NEW_USER_SESSION);
            event.params.put("user_id", rawUserId);
            RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, false);
        } else {

            MediationEventReporter eventReporter = MediationManager.b(manager);
            String rawUserId = UserInfo.getRawUserId();
            AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.USER_SESSION_IN_FOREGROUND);
            event.params.put("user_id", rawUserId);
            RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, false);
        }
    }
}

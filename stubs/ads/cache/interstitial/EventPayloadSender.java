package ads.cache.interstitial;

import java.util.concurrent.ExecutorService;

/** Stand-in for the mediation SDK's event payload sender: the executor events are posted on. */
public class EventPayloadSender {
    public final ExecutorService executorService;

    public EventPayloadSender(ExecutorService executorService) {
        this.executorService = executorService;
    }
}

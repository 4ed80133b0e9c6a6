package ads.cache.interstitial;

import com.fyber.fairbid.common.concurrency.SettableFuture;

/** Stand-in for the mediation SDK's adapter statuses; ready once every adapter has reported whether it started. */
public class AdapterStatusRepository {
    public final SettableFuture<Boolean> ready = SettableFuture.create();

    public SettableFuture<Boolean> getReady() {
        return ready;
    }
}

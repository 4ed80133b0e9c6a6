package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the mediation SDK's adapter pool: the started network adapters, by canonical name. */
public class AdapterPool {
    private final Map<String, NetworkAdapter> adapters = new ConcurrentHashMap<>();
    /** Completes with the adapters once they are all created. */
    public final SettableFuture<List<NetworkAdapter>> adaptersFuture = SettableFuture.create();

    public void add(NetworkAdapter adapter) {
        adapters.put(adapter.getCanonicalName(), adapter);
    }

    /** The adapter of a network; only a started one unless {@code startedOnly} is false. */
    public NetworkAdapter getAdapter(String name, boolean startedOnly) {
        NetworkAdapter adapter = adapters.get(name);
        return adapter == null || (startedOnly && !adapter.isInitialized()) ? null : adapter;
    }

    public NetworkAdapter getAdapterByName(String name) {
        return adapters.get(name);
    }
}

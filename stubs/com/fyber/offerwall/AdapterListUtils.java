package com.fyber.offerwall;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.ArrayList;
import java.util.List;

import ads.cache.interstitial.AdapterStatusRepository;

/** Stand-in for the mediation SDK's list of the adapters that were created (and started, if asked). */
public final class AdapterListUtils {
    public static List<NetworkAdapter> getInstantiatedAdapters(List<?> adapters, AdapterStatusRepository repository, boolean startedOnly) {
        List<NetworkAdapter> instantiated = new ArrayList<>();
        if (adapters != null) {
            for (Object adapter : adapters) {
                if (adapter instanceof NetworkAdapter && (!startedOnly || ((NetworkAdapter) adapter).isInitialized())) {
                    instantiated.add((NetworkAdapter) adapter);
                }
            }
        }
        return instantiated;
    }
}

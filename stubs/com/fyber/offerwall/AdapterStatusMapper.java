package com.fyber.offerwall;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.cache.interstitial.AdapterStatusRepository;

/** Stand-in for the mediation SDK's adapter statuses of an event: each network and whether it started. */
public final class AdapterStatusMapper {
    public static List<Map<String, Object>> buildStatuses(List<? extends NetworkAdapter> adapters, AdapterStatusRepository repository,
                                                          boolean startedOnly) {
        List<Map<String, Object>> statuses = new ArrayList<>();
        for (NetworkAdapter adapter : adapters) {
            if (startedOnly && !adapter.isInitialized()) {
                continue;
            }
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("network", adapter.getCanonicalName());
            status.put("started", adapter.isInitialized());
            statuses.add(status);
        }
        return statuses;
    }
}

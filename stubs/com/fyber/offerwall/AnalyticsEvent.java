package com.fyber.offerwall;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.AdHeaders;
import ads.NetworkInfo;
import ads.RequestData;
import ads.cache.interstitial.EventBase;
import ads.cache.interstitial.NetworkInstanceInfo;
import internals.EventContext;

/**
 * Stand-in for the mediation SDK's analytics event: its base fields, its params and the request,
 * network, header, privacy and context data attached to it.
 */
public class AnalyticsEvent {
    public final EventBase baseParams;
    public final Map<String, Object> params = new LinkedHashMap<>();
    public RequestData requestData;
    public NetworkInfo networkData;
    public AdHeaders headers;
    public PrivacyParams privacyParams;
    public List<?> adapterStatuses;
    public EventContext context;
    public NetworkInstanceInfo networkInstanceInfo;
    public Object sessionInfo;
    public PluginInfo pluginInfo;
    public Map<String, Object> sessionData;
    public AdHeaders winnerDetails;

    public AnalyticsEvent(EventBase baseParams, RequestData requestData, NetworkInfo networkData, AdHeaders headers,
                          PrivacyParams privacyParams, List<?> adapterStatuses, EventContext context,
                          NetworkInstanceInfo networkInstanceInfo, Object sessionInfo, PluginInfo pluginInfo) {
        this.baseParams = baseParams;
        this.requestData = requestData;
        this.networkData = networkData;
        this.headers = headers;
        this.privacyParams = privacyParams;
        this.adapterStatuses = adapterStatuses;
        this.context = context;
        this.networkInstanceInfo = networkInstanceInfo;
        this.sessionInfo = sessionInfo;
        this.pluginInfo = pluginInfo;
    }

    /**
     * A copy of the event. A set bit of keepMask keeps the source's value of that slot (1 request data,
     * 2 network data, 4 headers, 8 privacy, 16 adapter statuses, 32 context, 64 network instance, 128 session,
     * 256 plugin); a cleared bit takes the given value, or null. Params are copied.
     */
    public static AnalyticsEvent copyWith(AnalyticsEvent source, NetworkInfo networkData, RequestData requestData,
                                          AdHeaders headers, int keepMask) {
        AnalyticsEvent copy = new AnalyticsEvent(source.baseParams,
                (keepMask & 1) != 0 ? source.requestData : requestData,
                (keepMask & 2) != 0 ? source.networkData : networkData,
                (keepMask & 4) != 0 ? source.headers : headers,
                (keepMask & 8) != 0 ? source.privacyParams : null,
                (keepMask & 16) != 0 ? source.adapterStatuses : null,
                (keepMask & 32) != 0 ? source.context : null,
                (keepMask & 64) != 0 ? source.networkInstanceInfo : null,
                (keepMask & 128) != 0 ? source.sessionInfo : null,
                (keepMask & 256) != 0 ? source.pluginInfo : null);
        copy.params.putAll(source.params);
        return copy;
    }

    /** The event as the map that is sent: id, time and the params and data that are set. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("event_id", baseParams.eventId);
        map.put("event_timestamp", baseParams.timestamp);
        map.put("params", new LinkedHashMap<>(params));
        putIfSet(map, "request", requestData);
        putIfSet(map, "network", networkData);
        putIfSet(map, "headers", headers);
        putIfSet(map, "context", context);
        putIfSet(map, "network_instance", networkInstanceInfo);
        putIfSet(map, "session", sessionInfo);
        putIfSet(map, "plugin", pluginInfo);
        return map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, String.valueOf(value));
        }
    }

    /** Makes the event of a type, stamped now. */
    public static class EventFactory {
        public AnalyticsEvent create(AnalyticsEventType type) {
            EventBase base = new EventBase(type.ordinal(), System.currentTimeMillis(), 0);
            return new AnalyticsEvent(base, null, null, null, null, null, null, null, null, null);
        }
    }
}

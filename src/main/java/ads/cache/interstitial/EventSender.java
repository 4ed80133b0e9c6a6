/*
 * Posts analytics events as JSON over HTTP. sendEvent turns an event's map into a JSON object and
 * puts the event id into a one-entry header map. It hands both to sendPayload, which wraps the
 * object in a one-element "events" array and builds a POST request run on the payload sender's
 * executor. The response goes to the caller's ResponseHandler, and nothing is returned.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.http.responses.ResponseHandler;
import com.fyber.offerwall.AnalyticsEvent;
import com.fyber.offerwall.JsonHelper;

import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EventSender {
    public final EventLogger logger;
    public final EventPayloadSender payloadSender;

    public EventSender(EventPayloadSender payloadSender, EventLogger logger) {
        super();
        Intrinsics.checkNotNull(payloadSender, "payloadSender");
        Intrinsics.checkNotNull(logger, "logger");
        this.payloadSender = payloadSender;
        this.logger = logger;
    }

    public final <T> void sendEvent(AnalyticsEvent event, ResponseHandler<T> responseHandler) {
        Intrinsics.checkNotNull(event, "event");
        Intrinsics.checkNotNull(responseHandler, "responseHandler");

        try {
            JSONObject jsonObject = JsonHelper.toJson(event.toMap());
            Intrinsics.checkNotNull(event, "event");
            Map<String, String> singletonMap = Collections.singletonMap("X-FairBid-EventId", String.valueOf(event.baseParams.eventId));
            Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(HEADER_EVENT_ID, eventId.toString())");
            this.sendPayload(jsonObject, responseHandler, singletonMap);
        } catch (JSONException e) {
            this.logger.logError("Sending event " + event.baseParams.eventId + " failed on attaching data: " + e.getMessage());
        }
    }

    public final <T> void sendPayload(JSONObject eventDataJSON, ResponseHandler<T> responseHandler, Map<String, String> headers) {
        Intrinsics.checkNotNull(eventDataJSON, "eventDataJSON");
        Intrinsics.checkNotNull(responseHandler, "responseHandler");
        Intrinsics.checkNotNull(headers, "headers");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The body holds exactly the one given event, e.g. {"events":[{...}]}, even though the key
        // is plural.
        jsonArray.put(eventDataJSON);

        try {
            jsonObject.put("events", jsonArray);
        } catch (JSONException e) {
            this.logger.logError("Sending events failed: " + e.getMessage());
        }

        EventPayloadSender sender = this.payloadSender;
        // getClass() acts as a null check on the sender before its executor is read.
        sender.getClass();

        // trigger hands the built request to the sender's executor service, and results reach the
        // caller only through responseHandler.
        HttpClient.createHttpConnectionBuilder("https://fev.fyber.com/event")
                .withPostBodyProvider(new JsonPostBodyProvider(jsonObject))
                .withHeaders(headers)
                .withResponseHandler(responseHandler)
                .build().trigger(sender.executorService);
    }
}

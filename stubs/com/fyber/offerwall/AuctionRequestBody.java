package com.fyber.offerwall;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Stand-in for the mediation SDK's parts of an auction request: the waterfall's bids, the programmatic bids, the sessions. */
public final class AuctionRequestBody {
    public static JSONArray mediationBids(WaterfallAuditResult audit) throws JSONException {
        JSONArray bids = new JSONArray();
        for (NetworkResult result : audit.networkResults) {
            if (result.getFetchResult().isSuccess()) {
                bids.put(new JSONObject().put("network", result.getNetworkModel().getName())
                        .put("instance_id", result.getNetworkModel().getInstanceId()).put("price", result.getPricingValue()));
            }
        }
        return bids;
    }

    public static JSONArray pmnBids(List<ProgrammaticNetworkInfo> infos) throws JSONException {
        JSONArray bids = new JSONArray();
        for (ProgrammaticNetworkInfo info : infos) {
            bids.put(new JSONObject().put("network", info.name).put("pmn_name", info.programmaticName).put("app_id", info.appId)
                    .put("instance_id", info.instanceId).put("session_id", info.sessionId));
        }
        return bids;
    }

    public static Object userSessions(UserSessionTracker tracker, Constants.AdType adType, long now) throws JSONException {
        synchronized (tracker) {
            return new JSONObject().put("ad_type", adType.name().toLowerCase()).put("session_duration", now - tracker.sessionStart)
                    .put("auctions", tracker.auctions.size());
        }
    }
}

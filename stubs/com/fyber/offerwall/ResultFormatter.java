package com.fyber.offerwall;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the mediation SDK's debug text of requests and results: nested sections. */
public final class ResultFormatter {
    public static Section describeNetwork(NetworkResult result) {
        return new Section("Network name: " + result.getNetworkModel().getName(), Arrays.asList(
                new Section("instance id: " + result.getNetworkModel().getInstanceId(), List.of()),
                new Section("pricing value: " + result.getPricingValue(), List.of()),
                new Section("fetch result: " + (result.getFetchResult().isSuccess() ? "Fill" : result.getFetchResult().getFetchFailure()), List.of())));
    }

    public static Section describeTimes(String title, long start, long end) {
        return new Section(title, Arrays.asList(new Section("start: " + start, List.of()), new Section("end: " + end, List.of()),
                new Section("duration: " + (end - start) + " ms", List.of())));
    }

    public static Section describeRequest(MediationRequest request) {
        return new Section("Request", Arrays.asList(new Section("id: " + request.getRequestId(), List.of()),
                new Section("ad type: " + request.getAdType(), List.of()),
                new Section("placement id: " + request.getPlacementId(), List.of())));
    }

    public static String formatSection(String header, String body) {
        return header + "\n" + body;
    }

    /** A title with its sub-sections below it, each indented one step. */
    public static final class Section {
        public final String title;
        public final List<Section> children;

        public Section(String title, List<Section> children) {
            this.title = title;
            this.children = children;
        }

        public String render() {
            StringBuilder text = new StringBuilder(title);
            for (Section child : children) {
                text.append("\n    ").append(child.render().replace("\n", "\n    "));
            }
            return text.toString();
        }
    }
}

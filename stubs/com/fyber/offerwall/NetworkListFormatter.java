package com.fyber.offerwall;

import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.List;

/** Stand-in for the mediation SDK's debug text of a list of networks. */
public final class NetworkListFormatter {
    public static String format(String title, List<NetworkModel> networks, boolean programmatic) {
        StringBuilder text = new StringBuilder(title);
        if (networks == null || networks.isEmpty()) {
            return text.append("\n    None").toString();
        }
        for (NetworkModel model : networks) {
            text.append("\n    ").append(model.getName()).append(" - instance id: ").append(model.getInstanceId());
            if (programmatic) {
                text.append(" (programmatic)");
            }
        }
        return text.toString();
    }
}

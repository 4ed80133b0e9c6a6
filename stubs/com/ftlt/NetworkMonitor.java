// Stand-in for the ad SDK's network monitor (com.ftlt): the listeners it tells and the last network it saw.
package com.ftlt;

import android.net.NetworkInfo;

import java.util.HashSet;

public final class NetworkMonitor {
    public static final HashSet<NetworkListener> listeners = new HashSet<>();
    public static volatile NetworkInfo currentNetworkInfo;

    private NetworkMonitor() {
    }

    public interface NetworkListener {
        void onNetworkChanged(NetworkInfo info);
    }
}

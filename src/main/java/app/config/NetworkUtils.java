/*
 * Two independent VPN checks. One scans network interface names for tunnel-style substrings. The
 * other asks ConnectivityManager whether the active network uses VPN transport. Neither result is
 * cached, so each call queries the system again.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 辅助检测代理
 */
public class NetworkUtils {
    /**
     * 直接扫接口就看有木有vpn-tun接口
     */
    public static boolean isVpnInterfacePresent() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                List<NetworkInterface> interfaceList = Collections.list(interfaces);
                String name = "";
                // The loop returns true at the first match of tun, ppp or pptp in name. A
                // SocketException is printed and the method then returns false.
                for (NetworkInterface networkInterface : interfaceList) {
                    if (networkInterface.isUp()) {
                        name = networkInterface.getName();
                    }
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        //疑似Vpn
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVpnConnected(Context context) {
        boolean isVpn = false;
        // Below API 23 this branch is skipped, so the method returns false there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                // A missing active network or missing capabilities also yields false rather than
                // an error.
                if (network != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        isVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                }
            }
        }
        return isVpn;
    }
}

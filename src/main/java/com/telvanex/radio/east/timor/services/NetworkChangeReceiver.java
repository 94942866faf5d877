/*
 * Classifies the active network as Wi-Fi, mobile data or unknown, then maps that to a numeric
 * status. From Android 6 (M) it reads NetworkCapabilities; below that it uses the older
 * NetworkInfo API. A broadcast is sent only when the incoming intent's action is
 * ConnectivityManager.CONNECTIVITY_ACTION. Intents with other actions are classified and then
 * dropped. Classification and sending each have their own catch. A failing lookup therefore leaves
 * the type UNKNOWN, which maps to status 0, without stopping the second stage.
 */
package com.telvanex.radio.east.timor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.telvanex.radio.east.timor.utilities.NetworkUtil;

/**
 * Turns system connectivity changes into the app broadcast CONNECTIVITY_CHANGE, with a
 * connectivity_status extra (0 when no network is connected).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Starts as UNKNOWN, so status 0 results from any of these: no active network, a transport
        // other than Wi-Fi or cellular (such as Ethernet), or an exception during the lookup.
        NetworkUtil.NetworkType connectionType = NetworkUtil.NetworkType.UNKNOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    // Wi-Fi is tested first, so a network that reports both transports counts as
                    // Wi-Fi.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connectionType = NetworkUtil.NetworkType.WIFI;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connectionType = NetworkUtil.NetworkType.MOBILE_DATA;
                    }
                }
            } else {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Below M, a network that exists but is not yet connected stays UNKNOWN.
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    int type = activeNetInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        connectionType = NetworkUtil.NetworkType.WIFI;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        connectionType = NetworkUtil.NetworkType.MOBILE_DATA;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 1 = wifi, 2 = mobile data, 0 = not connected
            int connectivityStatus;
            if (connectionType == NetworkUtil.NetworkType.WIFI) {
                connectivityStatus = 1;
            } else if (connectionType == NetworkUtil.NetworkType.MOBILE_DATA) {
                connectivityStatus = 2;
            } else {
                connectivityStatus = 0;
            }
            // Inside this block the transport is looked up again. The Wi-Fi, mobile and remaining
            // cases each send an intent with the same action and the status computed above; they
            // differ only in which check leads to them.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isWifi = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = cm.getActiveNetwork();
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                } else {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        isWifi = true;
                    }
                }

                if (isWifi) {
                    Intent broadcast = new Intent();
                    // For example, an active Wi-Fi network was classified as WIFI above, so status
                    // 1 is sent here.
                    broadcast.putExtra("connectivity_status", connectivityStatus);
                    broadcast.setAction("CONNECTIVITY_CHANGE");
                    context.sendBroadcast(broadcast);
                    return;
                }

                boolean isMobile = false;
                // This fetches the ConnectivityManager again, replacing the instance used for the
                // Wi-Fi check.
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = cm.getActiveNetwork();
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        isMobile = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    }
                } else {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isMobile = true;
                    }
                }

                // When neither transport is found, the else branch still broadcasts, so listeners
                // also hear about losing the connection, typically with status 0.
                if (isMobile) {
                    Intent broadcast = new Intent();
                    broadcast.putExtra("connectivity_status", connectivityStatus);
                    broadcast.setAction("CONNECTIVITY_CHANGE");
                    context.sendBroadcast(broadcast);
                    return;
                } else {
                    try {
                        // This send has its own catch, so a failure here is printed before the
                        // outer catch is reached.
                        Intent broadcast = new Intent();
                        broadcast.putExtra("connectivity_status", connectivityStatus);
                        broadcast.setAction("CONNECTIVITY_CHANGE");
                        context.sendBroadcast(broadcast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds a connectivity check and the WIFI/MOBILE_DATA/UNKNOWN type that NetworkChangeReceiver uses
 * to classify the active network.
 */
package com.telvanex.radio.east.timor.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

public class NetworkUtil {

    /**
     * Provides method for determining whether a device is connected
     * to the network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMngr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMngr != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From M, a network counts as available when one is active and has
                    // capabilities; whether it actually reaches the internet is not tested.
                    return conMngr.getActiveNetwork() != null && conMngr.getNetworkCapabilities(conMngr.getActiveNetwork()) != null;
                } else {
                    // Below M, a connection that is still being set up also counts as available.
                    return conMngr.getActiveNetworkInfo() != null
                            && conMngr.getActiveNetworkInfo().isConnectedOrConnecting();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no ConnectivityManager or the lookup threw, so both of those cases
        // report no network.
        return false;
    }


    public enum NetworkType {WIFI, MOBILE_DATA, UNKNOWN}
}

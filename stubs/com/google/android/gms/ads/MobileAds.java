// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// MobileAds: initialising does nothing and is done at once; no network, no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}

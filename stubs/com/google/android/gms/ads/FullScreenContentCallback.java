// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// FullScreenContentCallback: what a full-screen ad reports to the app. The stand-in ads call
// onAdShowedFullScreenContent then onAdDismissedFullScreenContent from show(Activity).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}

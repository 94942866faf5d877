// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// FullScreenContentCallback: what a full-screen ad reports to the app. The stand-in ads call
// onAdShowedFullScreenContent then onAdDismissedFullScreenContent from show(Activity); each hands
// on to the spelling the app's FullScreenAdCallback overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() { ʽ(); }

    public void ʽ() {
    }

    public void onAdDismissedFullScreenContent() { ʻ(); }

    public void ʻ() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}

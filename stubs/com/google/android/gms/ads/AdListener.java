// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdListener: the banner and native-ad callbacks the app overrides. The stand-in only ever
// reports onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdListener: the banner and native-ad callbacks the app overrides. The stand-in only ever
// reports onAdLoaded, which hands on to the spelling the app's listeners override (ـ); ʾ and ٴ are
// the other callbacks they override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() { ـ(); }

    public void ـ() {
    }

    public void ʾ() {
    }

    public void ٴ() {
    }
}

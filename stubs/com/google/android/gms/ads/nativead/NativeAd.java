// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// NativeAd: a native ad with empty content (no headline, images or assets), and the listener
// AdLoader reports it to.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

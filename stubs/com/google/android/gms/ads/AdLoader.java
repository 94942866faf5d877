// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdLoader: loads native ads. loadAd reports one NativeAd with empty content to the
// OnNativeAdLoadedListener, on the main looper's next turn; it never fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {

    public final Context context;
    public final String adUnitId;
    public final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    public final AdListener adListener;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new NativeAd());
            }
        });
    }

    public static final class Builder {

        public final Context context;
        public final String adUnitId;
        public NativeAd.OnNativeAdLoadedListener nativeAdListener;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        // The spellings TrendAdapter and RadioListAdapter call: ʼ = forNativeAd, ʽ = withAdListener.
        public Builder ʼ(NativeAd.OnNativeAdLoadedListener listener) { return forNativeAd(listener); }

        public Builder ʽ(AdListener listener) { return withAdListener(listener); }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

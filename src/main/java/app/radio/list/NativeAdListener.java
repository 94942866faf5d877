/*
 * When a native ad loads, makes the given container visible and puts the ad into a static template
 * view chosen by mode.
 */
package app.radio.list;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final int mode;
    public final FrameLayout container;

    public NativeAdListener(FrameLayout container, int mode) {
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        switch (mode) {
            case 0: {
                // Shows the slot that AdErrorListener hides on failure.
                container.setVisibility(View.VISIBLE);
                TrendAdapter.adTemplate.setNativeAd(nativeAd);
                break;
            }
            // Any mode other than 0 uses RadioListAdapter.adTemplate, so that template must
            // already be set when the ad arrives.
            default: {
                container.setVisibility(View.VISIBLE);
                RadioListAdapter.adTemplate.setNativeAd(nativeAd);
                break;
            }
        }
    }
}

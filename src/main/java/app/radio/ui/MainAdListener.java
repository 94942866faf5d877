/*
 * Handles ad events for the main screen in three modes. Mode 0 hides activity.bannerAd when its ad
 * loads, and when that ad closes it shows bannerAd again and requests a new ad for dialogAdView.
 * Mode 1 drives bannerAd inside the static adContainer. On failure it falls back to the layout's
 * R.id.adView, stored in the static staticBannerAd with a mode 2 listener. Mode 2 hides that
 * fallback when it fails and calls activity.loadBannerAd.
 */
package app.radio.ui;

import android.view.View;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import tasks.DelayedTask;

public final class MainAdListener extends AdListener {

    /**
     * Holds 0, 1 or 2. Any value other than 0 or 1 behaves as mode 2, except in onAdClosed, where
     * it does nothing.
     */
    public final int mode;
    public final MainActivity activity;

    public MainAdListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
        switch (mode) {
            case 0 -> {
                activity.bannerAd.setVisibility(View.VISIBLE);
                activity.dialogAdView.loadAd(AppUtils.createAdRequest());
            }
            // There is no default case, so onAdClosed does nothing in mode 2.
            case 1 -> activity.bannerAd.loadAd(AppUtils.createAdRequest());
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (mode) {
            // Mode 0 only schedules a DelayedTask 5000 ms ahead and changes no view.
            case 0 -> AppUtils.runDelayed(new DelayedTask(14, this), 5000);

            case 1 -> {
                // The container is hidden right after the 7000 ms task is scheduled, and it stays
                // hidden until a mode 1 load succeeds.
                AppUtils.runDelayed(new DelayedTask(15, this), 7000);
                MainActivity.adContainer.setVisibility(View.GONE);
                // Fall back to the banner from the layout
                try {
                    AdView adView = (AdView) activity.findViewById(R.id.adView);
                    // staticBannerAd is assigned whatever findViewById returned, including null.
                    MainActivity.staticBannerAd = adView;
                    if (adView != null) {
                        adView.loadAd(AppUtils.createAdRequest());
                    }
                    // The mode 2 listener is attached after loadAd has already been called on the
                    // view.
                    MainActivity.staticBannerAd.setAdListener(new MainAdListener(activity, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            default -> {
                // Mode 2 hides the fallback banner and returns to the activity's own banner
                // loader.
                MainActivity.staticBannerAd.setVisibility(View.GONE);
                activity.loadBannerAd();
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (mode) {
            // Mode 0 hides bannerAd here, while its onAdClosed makes it visible.
            case 0 -> activity.bannerAd.setVisibility(View.GONE);
            // A successful load shows the container or the fallback banner that the failure path
            // hid.
            case 1 -> MainActivity.adContainer.setVisibility(View.VISIBLE);
            default -> MainActivity.staticBannerAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdOpened() {
    }
}

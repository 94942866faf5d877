/*
 * Handles ad events for the category details screen, and mode picks which banner the callbacks act
 * on. Mode 0 drives details.bannerAdView and the shared adViewContainer, and any other mode drives
 * the static topAdView. When the mode 0 banner fails, it hides its container, stores the layout's
 * R.id.adView in topAdView with a mode 1 listener and loads it. When that one fails, it hides it
 * and hands control back to details.loadBannerAd. The container and topAdView are static fields of
 * ActivityCategoryDetails, so every instance of the screen shares them.
 */
package app.radio.ui;

import android.view.View;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import tasks.DelayedTask;

public final class CategoryAdListener extends AdListener {

    /**
     * 0 acts on the activity's own banner, and any other value acts on the static topAdView.
     */
    public final int mode;
    public final ActivityCategoryDetails details;

    public CategoryAdListener(ActivityCategoryDetails details, int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
        switch (mode) {
            // After an ad closes, a fresh request goes to the same banner the mode selected.
            case 0 -> details.bannerAdView.loadAd(AppUtils.createAdRequest());
            default -> ActivityCategoryDetails.topAdView.loadAd(AppUtils.createAdRequest());
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (mode) {
            case 0 -> {
                // The DelayedTask holds this listener and is scheduled 7000 ms ahead, before the
                // fallback banner below is wired up.
                AppUtils.runDelayed(new DelayedTask(11, this), 7000);
                ActivityCategoryDetails.adViewContainer.setVisibility(View.GONE);
                // Fall back to the banner from the layout
                try {
                    (ActivityCategoryDetails.topAdView = (AdView) details.findViewById(R.id.adView))
                            .setAdListener(new CategoryAdListener(details, 1));
                    BaseAdView adView = ActivityCategoryDetails.topAdView;
                    if (adView != null) {
                        adView.loadAd(AppUtils.createAdRequest());
                    }
                } catch (Exception e) {
                    // A failed cast or view lookup while wiring the fallback is only logged, and
                    // the container stays hidden.
                    e.printStackTrace();
                }
            }
            default -> {
                // The fallback banner schedules its own DelayedTask 5000 ms ahead, then hides
                // itself and asks the activity to load its banner again.
                AppUtils.runDelayed(new DelayedTask(12, this), 5000);
                ActivityCategoryDetails.topAdView.setVisibility(View.GONE);
                details.loadBannerAd();
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (mode) {
            // A loaded ad shows the view that the failure path hid.
            case 0 -> ActivityCategoryDetails.adViewContainer.setVisibility(View.VISIBLE);
            default -> ActivityCategoryDetails.topAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdOpened() {
    }
}

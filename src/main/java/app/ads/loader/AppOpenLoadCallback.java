/*
 * Load callback that writes its result into the owning AppOpenAdManager. Both outcomes clear
 * owner.loading, and only a successful load stores the ad and sets loadTime.
 */
package app.ads.loader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;

    public AppOpenLoadCallback(AppOpenAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load leaves any earlier appOpenAd and loadTime as they were.
        owner.loading = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        // Called when an app open ad has loaded.
        owner.appOpenAd = appOpenAd;
        owner.loading = false;
        // loadTime is in milliseconds since the epoch.
        owner.loadTime = (new Date()).getTime();
    }
}

/*
 * Keeps at most one app-open ad together with its load time, and shows it once. After each show or
 * failed show it drops the ad and requests a new one. loadAd, showAdIfAvailable and the load
 * callback share appOpenAd, loading and loadTime, while the static MyApplication.adShown flag
 * stops a second ad from going on screen.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import com.telvanex.radio.east.timor.activities.MyApplication;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import callbacks.AppOpenCallback;

/**
 * The app-open ad: loaded when the splash starts (MyApplication.initialize), shown by the splash
 * after its wait. The callback runs when the ad is closed, or at once when no ad is ready.
 */
public final class AppOpenAdManager {

    // Written by AppOpenLoadCallback.
    public AppOpenAd appOpenAd = null;
    /**
     * Set when a load starts; while it is true, loadAd requests nothing.
     */
    public boolean loading = false;
    /**
     * Milliseconds since the epoch, compared against new Date().getTime() in isAdAvailable.
     */
    public long loadTime = 0;

    public final void loadAd(Context context, String adUnitId) {
        // Only one load at a time, and none while a fresh ad is waiting.
        if (loading || isAdAvailable()) {
            return;
        }
        loading = true;
        AppOpenAd.load(context, adUnitId, AppUtils.createAdRequest(), new AppOpenLoadCallback(this));
    }

    // A loaded ad is kept for at most 4 hours.
    public final boolean isAdAvailable() {
        // Example: an ad loaded at time T is available until just before T + 14,400,000 ms. At
        // exactly four hours the difference is no longer below the limit, so the ad counts as
        // stale.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 4 * 3600000L;
    }

    public final void showAdIfAvailable(final Activity activity, final String adUnitId, final AppOpenCallback callback) {
        // An ad already on screen is left alone.
        if (MyApplication.adShown) {
            return;
        }
        // The caller is not kept waiting for a load. Its callback runs first, and then the next ad
        // is requested for a later show.
        if (!isAdAvailable()) {
            callback.onShowAdComplete();
            loadAd(activity, adUnitId);
            return;
        }
        // Both outcomes drop the used ad, clear adShown, release the caller and reload, so a
        // failed show ends the same way as a closed one.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                MyApplication.adShown = false;
                callback.onShowAdComplete();
                loadAd(activity, adUnitId);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                MyApplication.adShown = false;
                callback.onShowAdComplete();
                loadAd(activity, adUnitId);
            }
        });
        // Set before show, so a second call made while the ad is up returns early.
        MyApplication.adShown = true;
        appOpenAd.show(activity);
    }
}

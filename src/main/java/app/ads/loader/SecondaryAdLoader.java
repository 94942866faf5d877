/*
 * Singleton loader for one interstitial. loadAd stores a loaded ad in the static loadedAd or
 * clears it on failure, and show wraps the DismissCallback in a FullScreenAdCallback and passes it
 * to showAd together with that ad.
 */
package app.ads.loader;

import android.content.Context;

import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import callbacks.DismissCallback;

/**
 * The interstitial shown before the favourites screen opens (kind 1 of FullScreenAdCallback).
 * After the ad is closed, or at once when no ad is ready, the DismissCallback runs.
 */
public final class SecondaryAdLoader extends FullScreenAdLoader {

    public static SecondaryAdLoader instance;

    public static InterstitialAd loadedAd;

    public static synchronized SecondaryAdLoader getInstance() {
        if (instance == null) {
            instance = new SecondaryAdLoader();
        }
        return instance;
    }

    @Override
    public final InterstitialAd loadAd(Context context) {
        try {
            InterstitialAd.load(context, adUnitId, AppUtils.createAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    loadedAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loadedAd = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the ad stored before this request; the new one arrives later through the
        // callback.
        return loadedAd;
    }

    public final void show(DismissCallback dismissCallback) {
        // Uses the context saved by load. If load never ran, context is null, which showAd treats
        // as no Activity, so the action runs at once.
        showAd(loadedAd, context, new FullScreenAdCallback(1, this, dismissCallback));
    }
}

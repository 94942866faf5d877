package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import callbacks.DismissCallback;

/**
 * The interstitial shown before the favourites screen opens (kind 1 of FullScreenAdCallback).
 * After the ad is closed, or at once when no ad is ready, the DismissCallback runs.
 */
public final class SecondaryAdLoader {

    public static SecondaryAdLoader instance;

    public static InterstitialAd loadedAd;

    // True while an ad is on screen.
    public boolean loading = false;
    public String adUnitId;
    // The activity handed to load: every load uses it, and the ad is shown on it.
    public Context config;

    public static synchronized SecondaryAdLoader getInstance() {
        if (instance == null) {
            instance = new SecondaryAdLoader();
        }
        return instance;
    }

    public final void load(Activity activity) {
        config = activity;
        adUnitId = activity.getString(R.string.admob_interstitial_unit_id);
        loadedAd = loadAd(config);
    }

    public final InterstitialAd loadAd(Context context) {
        try {
            InterstitialAd.load(context, adUnitId, AppUtils.createAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(Object interstitialAd) {
                    loadedAd = (InterstitialAd) interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loadedAd = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadedAd;
    }

    public final void show(DismissCallback dismissCallback) {
        FullScreenAdCallback callback = new FullScreenAdCallback(1, this, dismissCallback);
        InterstitialAd ad = loadedAd;
        if (ad == null || !(config instanceof Activity)) {
            // No ad ready: the action runs at once and the next ad is requested.
            callback.onAdDismissedFullScreenContent();
            return;
        }
        try {
            loading = true;
            ad.setFullScreenContentCallback(callback);
            ad.show((Activity) config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

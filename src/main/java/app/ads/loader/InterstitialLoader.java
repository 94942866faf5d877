package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.radio.ui.ResultCallbackHolder;

/**
 * The interstitial shown before a play/pause change (kind 0 of FullScreenAdCallback). After the ad
 * is closed, or at once when no ad is ready, the ResultCallbackHolder's change is applied.
 */
public final class InterstitialLoader {

    public static InterstitialLoader instance;

    // The ad ready to show; shared by every instance.
    public static InterstitialAd loadedAd;

    // True while an ad is on screen.
    public boolean loading = false;
    // Set by InterstitialLoadCallback when a load failed; cleared when the next load starts.
    public boolean loadPending = false;
    public String adUnitId;
    // The context every load uses (the activity handed to load).
    public Context config;

    public static synchronized InterstitialLoader getInstance() {
        if (instance == null) {
            instance = new InterstitialLoader();
        }
        return instance;
    }

    public final void load(Activity activity) {
        config = activity;
        adUnitId = activity.getString(R.string.admob_interstitial_unit_id);
        loadedAd = loadAd(config);
    }

    // Requests the next ad; InterstitialLoadCallback stores it in loadedAd, which is returned.
    public final InterstitialAd loadAd(Context context) {
        loadPending = false;
        try {
            InterstitialAd.load(context, adUnitId, AppUtils.createAdRequest(), new InterstitialLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadedAd;
    }

    public final void show(ResultCallbackHolder holder) {
        FullScreenAdCallback callback = new FullScreenAdCallback(0, this, holder);
        InterstitialAd ad = loadedAd;
        if (ad == null) {
            // No ad ready: the change is applied at once and the next ad is requested.
            callback.onAdDismissedFullScreenContent();
            return;
        }
        try {
            loading = true;
            ad.setFullScreenContentCallback(callback);
            ad.show(holder.host);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lazily created singleton whose request result reaches the static loadedAd through
 * InterstitialLoadCallback. show hands that ad and the holder's host to showAd, wrapped with a
 * callback that carries the holder.
 */
package app.ads.loader;

import android.content.Context;

import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.radio.ui.ResultCallbackHolder;

/**
 * The interstitial shown before a play/pause change (kind 0 of FullScreenAdCallback). After the ad
 * is closed, or at once when no ad is ready, the ResultCallbackHolder's change is applied.
 */
public final class InterstitialLoader extends FullScreenAdLoader {

    /**
     * Created by the first getInstance call. Because the getter is synchronized, two threads
     * cannot create two instances.
     */
    public static InterstitialLoader instance;

    // The ad ready to show; shared by every instance.
    public static InterstitialAd loadedAd;

    // Set by InterstitialLoadCallback when a load failed; cleared when the next load starts.
    public boolean loadFailed = false;

    public static synchronized InterstitialLoader getInstance() {
        if (instance == null) {
            instance = new InterstitialLoader();
        }
        return instance;
    }

    // Requests the next ad; InterstitialLoadCallback stores it in loadedAd, which is returned.
    @Override
    public final InterstitialAd loadAd(Context context) {
        loadFailed = false;
        try {
            InterstitialAd.load(context, adUnitId, AppUtils.createAdRequest(), new InterstitialLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request completes asynchronously, so the value returned is the ad stored before this
        // call, not the one just requested.
        return loadedAd;
    }

    public final void show(ResultCallbackHolder holder) {
        // If loadedAd is null or the host is not an Activity, showAd runs the callback's dismiss
        // path at once.
        showAd(loadedAd, holder.host, new FullScreenAdCallback(0, this, holder));
    }
}

/*
 * Singleton loader that keeps its ready interstitial in the static loadedAd. An anonymous load
 * callback sets that field, and showAdThen reads it. track must run before showAdThen, since it
 * sets the context and ad unit id that both the request and the show use.
 */
package app.ads.loader;

import android.content.Context;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitial shown before a screen change (the drawer's sleep timer, every 4th category tap;
 * the other kinds of FullScreenAdCallback). The action handed to showAdThen is a
 * callbacks.DismissCallback; it runs after the ad is closed, or at once when no ad is ready.
 */
public final class ScreenTracker extends FullScreenAdLoader {

    public static ScreenTracker instance;

    public static InterstitialAd loadedAd;

    public static synchronized ScreenTracker getInstance() {
        if (instance == null) {
            instance = new ScreenTracker();
        }
        return instance;
    }

    // Called when a screen is left: requests an ad if none is ready.
    public final void track(Context context) {
        // The latest context always replaces the stored one, so an ad is shown on the screen that
        // last called track.
        this.context = context;
        if (adUnitId == null) {
            adUnitId = context.getString(R.string.admob_interstitial_unit_id);
        }
        // No request is made while an ad is ready or one is on screen. Assigning loadAd's return
        // back leaves loadedAd as it was, since the new ad arrives later through the callback.
        if (loadedAd == null && !showing) {
            loadedAd = loadAd(this.context);
        }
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
                    // A failed load empties the slot, so the next track call requests again.
                    loadedAd = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadedAd;
    }

    public final void showAdThen(Object action) {
        showAd(loadedAd, context, new FullScreenAdCallback(2, this, action));
    }
}

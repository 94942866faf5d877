/*
 * Base of the interstitial loaders. load records the activity and the ad unit id from resources,
 * then calls the subclass's loadAd. showAd attaches the caller's FullScreenAdCallback before
 * showing, and the subclasses' requests use adUnitId, which must be set before loadAd runs.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;

import com.telvanex.radio.east.timor.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * What the three interstitial loaders of FullScreenAdCallback share. Each keeps its own ready ad in
 * its static loadedAd, which its loadAd stores through the load callback.
 */
public abstract class FullScreenAdLoader {

    // True while an ad is on screen.
    public boolean showing = false;
    /**
     * Read from R.string.admob_interstitial_unit_id by load, or by ScreenTracker.track when it is
     * still null.
     */
    public String adUnitId;
    // The activity handed to load (or the context handed to ScreenTracker.track): loads use it, and
    // SecondaryAdLoader and ScreenTracker show their ads on it.
    public Context context;

    // Requests the next ad and returns the loader's loadedAd.
    public abstract InterstitialAd loadAd(Context context);

    public final void load(Activity activity) {
        context = activity;
        adUnitId = activity.getString(R.string.admob_interstitial_unit_id);
        loadAd(context);
    }

    // Shows the ad on the activity. No ad ready: the after-ad action runs at once and the next ad is
    // requested.
    public final void showAd(InterstitialAd ad, Context activity, FullScreenAdCallback callback) {
        // A context that is not an Activity is treated like a missing ad, because show needs an
        // Activity. A null context also fails instanceof and takes this path.
        if (ad == null || !(activity instanceof Activity)) {
            callback.onAdDismissedFullScreenContent();
            return;
        }
        try {
            // Set before show, so ScreenTracker.track requests no new ad while this one is up.
            showing = true;
            ad.setFullScreenContentCallback(callback);
            ad.show((Activity) activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

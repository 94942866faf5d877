package app.ads.loader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialLoader loader;

    public InterstitialLoadCallback(InterstitialLoader loader) {
        this.loader = loader;
    }

    /**
     * A failed load clears the shared cached ad and sets loadFailed. This callback never sets
     * loadFailed back to false.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialLoader.loadedAd = null;
        if (!loader.loadFailed) {
            loader.loadFailed = true;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialLoader.loadedAd = interstitialAd;
    }
}

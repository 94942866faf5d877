package app.ads.loader;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.utilities.Constants;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.radio.ui.ResultCallbackHolder;
import callbacks.DismissCallback;

/**
 * One callback class serves three loaders, chosen by kind: 0 treats target as InterstitialLoader,
 * 1 as SecondaryAdLoader, and any other value as ScreenTracker. If target does not match kind,
 * every callback throws ClassCastException.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final Object target;
    public final Object argument;
    public final int kind;

    public FullScreenAdCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Runs the argument's follow-up, clears the loader's loading flag and requests the next ad.
    @Override
    public final void onAdDismissedFullScreenContent() {
        Object target = this.target;
        Object argument = this.argument;
        // The argument's follow-up runs before loading is cleared and the next load starts, so the
        // activity reacts to the close before a new ad is requested.
        switch (kind) {
            case 0:
                if (((AdContentMarker) argument) != null) {
                    ResultCallbackHolder action = (ResultCallbackHolder) argument;
                    boolean flag = action.enabled;
                    AppCompatActivity activity = action.host;
                    // An action.kind of 0 requires an ActivityCategoryDetails activity, and any
                    // other value requires a MainActivity.
                    switch (action.kind) {
                        case 0: {
                            FrameLayout layout = ActivityCategoryDetails.adViewContainer;
                            ((ActivityCategoryDetails) activity).controlService(flag);
                            boolean serviceBound = Constants.serviceBound;
                            break;
                        }
                        default: {
                            boolean active = MainActivity.isRadioPlaying;
                            ((MainActivity) activity).applyPlaybackState(flag);
                            boolean serviceBound = Constants.serviceBound;
                            break;
                        }
                    }
                }
                ((InterstitialLoader)target).loading = false;
                // The result of loadAd overwrites the static loadedAd, which every instance of
                // this loader shares.
                InterstitialLoader.loadedAd = ((InterstitialLoader)target).loadAd(((InterstitialLoader)target).config);
                break;
            case 1:
                if (((DismissCallback) argument) != null) ((DismissCallback) argument).onDismissed();
                ((SecondaryAdLoader)target).loading = false;
                SecondaryAdLoader.loadedAd = ((SecondaryAdLoader) target).loadAd(((SecondaryAdLoader) target).config);
                break;
            default:
                if (((DismissCallback) argument) != null) ((DismissCallback) argument).onDismissed();
                ((ScreenTracker)target).loading = false;
                ScreenTracker.loadedAd = ((ScreenTracker) target).loadAd(((ScreenTracker) target).config);
                break;
        }
    }

    /**
     * A failed show only resets the loader and reloads. The argument's follow-up or release never
     * runs on this path.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((InterstitialLoader)target).loading = false;
                InterstitialLoader.loadedAd = ((InterstitialLoader)target).loadAd(((InterstitialLoader)target).config);
                break;
            case 1:
                ((SecondaryAdLoader)target).loading = false;
                SecondaryAdLoader.loadedAd = ((SecondaryAdLoader) target).loadAd(((SecondaryAdLoader) target).config);
                break;
            default:
                ((ScreenTracker)target).loading = false;
                ScreenTracker.loadedAd = ((ScreenTracker) target).loadAd(((ScreenTracker) target).config);
                break;
        }
    }

    // Drops the loader's cached ad.
    @Override
    public final void onAdShowedFullScreenContent() {
        // Only the static cache for this kind is cleared. The loading flag and config are left as
        // they are.
        switch (kind) {
            case 0:
                InterstitialLoader.loadedAd = null;
                break;
            case 1:
                SecondaryAdLoader.loadedAd = null;
                break;
            default:
                ScreenTracker.loadedAd = null;
                break;
        }
    }
}

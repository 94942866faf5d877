package app.ads.loader;

import androidx.appcompat.app.AppCompatActivity;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.MainActivity;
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

    // Runs the argument's follow-up, clears the loader's showing flag and requests the next ad.
    @Override
    public final void onAdDismissedFullScreenContent() {
        // The argument's follow-up runs before showing is cleared and the next load starts, so the
        // activity reacts to the close before a new ad is requested.
        switch (kind) {
            case 0:
                if (argument != null) {
                    ResultCallbackHolder action = (ResultCallbackHolder) argument;
                    boolean flag = action.enabled;
                    AppCompatActivity activity = action.host;
                    // An action.kind of 0 requires an ActivityCategoryDetails activity, and any
                    // other value requires a MainActivity.
                    switch (action.kind) {
                        case 0: {
                            ((ActivityCategoryDetails) activity).controlService(flag);
                            break;
                        }
                        default: {
                            ((MainActivity) activity).applyPlaybackState(flag);
                            break;
                        }
                    }
                }
                ((InterstitialLoader)target).showing = false;
                // The result of loadAd overwrites the static loadedAd, which every instance of
                // this loader shares.
                InterstitialLoader.loadedAd = ((InterstitialLoader)target).loadAd(((InterstitialLoader)target).context);
                break;
            case 1:
                if (argument != null) ((DismissCallback) argument).onDismissed();
                ((SecondaryAdLoader)target).showing = false;
                SecondaryAdLoader.loadedAd = ((SecondaryAdLoader) target).loadAd(((SecondaryAdLoader) target).context);
                break;
            default:
                if (argument != null) ((DismissCallback) argument).onDismissed();
                ((ScreenTracker)target).showing = false;
                ScreenTracker.loadedAd = ((ScreenTracker) target).loadAd(((ScreenTracker) target).context);
                break;
        }
    }

    /**
     * A failed show only resets the loader and reloads. The argument's follow-up or onDismissed
     * never runs on this path.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind) {
            case 0:
                ((InterstitialLoader)target).showing = false;
                InterstitialLoader.loadedAd = ((InterstitialLoader)target).loadAd(((InterstitialLoader)target).context);
                break;
            case 1:
                ((SecondaryAdLoader)target).showing = false;
                SecondaryAdLoader.loadedAd = ((SecondaryAdLoader) target).loadAd(((SecondaryAdLoader) target).context);
                break;
            default:
                ((ScreenTracker)target).showing = false;
                ScreenTracker.loadedAd = ((ScreenTracker) target).loadAd(((ScreenTracker) target).context);
                break;
        }
    }

    // Drops the loader's cached ad.
    @Override
    public final void onAdShowedFullScreenContent() {
        // Only the static cache for this kind is cleared. The showing flag and context are left as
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

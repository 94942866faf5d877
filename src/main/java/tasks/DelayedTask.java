/*
 * Reloads a banner that failed to load, after a delay, and the kind picks which banner. Each
 * attempt builds a fresh AdRequest.
 */
package tasks;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.OnCompleteListener;

import app.radio.ui.CategoryAdListener;
import app.radio.ui.MainAdListener;

/**
 * A banner load retried some seconds after it failed (AppUtils.runDelayed). Kinds 11 and 12 come
 * from CategoryAdListener modes 0 and 1, kinds 14 and 15 from MainAdListener modes 0 and 1; each
 * loads again the banner of the listener that failed.
 */
public final class DelayedTask implements OnCompleteListener {
    public final int kind;
    public final Object listener;

    public DelayedTask(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        try {
            switch (kind) {
                case 11:
                    ((CategoryAdListener) listener).details.bannerAdView.loadAd(AppUtils.createAdRequest());
                    break;
                case 12:
                    // This kind uses the static topAdView, so the listener object is not read.
                    ActivityCategoryDetails.topAdView.loadAd(AppUtils.createAdRequest());
                    break;
                case 14:
                    ((MainAdListener) listener).activity.dialogAdView.loadAd(AppUtils.createAdRequest());
                    break;
                // Kind 15, and any kind not listed above, reloads the main screen's bannerAd.
                default:
                    ((MainAdListener) listener).activity.bannerAd.loadAd(AppUtils.createAdRequest());
                    break;
            }
        } catch (Exception e) {
            // A listener of the wrong type or an ad view not yet set is printed, and no retry is
            // made.
            e.printStackTrace();
        }
    }
}

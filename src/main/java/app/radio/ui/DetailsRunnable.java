/*
 * Adapts banner ad loading to a Runnable; run always calls loadBannerAd on the activity, whatever
 * the value of flag.
 */
package app.radio.ui;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;

public final class DetailsRunnable implements Runnable {
    public final int flag;
    public final ActivityCategoryDetails activity;

    public DetailsRunnable(ActivityCategoryDetails activityCategoryDetails, int flag) {
        this.flag = flag;
        this.activity = activityCategoryDetails;
    }

    @Override
    public final void run() {
        this.activity.loadBannerAd();
    }
}

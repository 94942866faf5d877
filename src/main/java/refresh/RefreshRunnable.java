/*
 * Sets a swipe-refresh spinner on or off, and the kind picks the class the target is cast to.
 * Being a Runnable, it can be posted to a view, so the change runs on the UI thread on a later
 * turn.
 */
package refresh;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;

import app.ui.RadioListFragment;

/**
 * Posted to a SwipeRefreshLayout to set its spinner. kind 1: ActivityCategoryDetails, kind 3:
 * RadioListFragment.
 */
public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean refreshing;

    public RefreshRunnable(int kind, Object target, boolean refreshing) {
        this.kind = kind;
        this.target = target;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((ActivityCategoryDetails) target).swipeRefresh.setRefreshing(refreshing);
                break;
            // Every kind other than 1 is treated as a RadioListFragment, so a target of another
            // type throws ClassCastException.
            default:
                ((RadioListFragment) target).swipeRefresh.setRefreshing(refreshing);
                break;
        }
    }
}

/*
 * Runs one of two deferred actions on target, with kind choosing the action and target cast to
 * match. Any kind other than 13 is treated as the CategoryFragment case, so a target of another
 * type throws ClassCastException.
 */
package app.flow;

import com.telvanex.radio.east.timor.activities.MainActivity;

import app.ui.CategoryFragment;

/**
 * Posted work. kind 13: MainActivity loads its banner once the ad container is attached; kind 14:
 * CategoryFragment turns its refresh spinner on.
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13:
                ((MainActivity) target).loadBannerAd();
                break;
            default:
                ((CategoryFragment) target).swipeRefresh.setRefreshing(true);
                break;
        }
    }
}

/*
 * An AppBarLayout behaviour that ends fling-driven nested scrolls at the app bar's limits. Both
 * nested-scroll callbacks first let the default behaviour move the bar. They then pass a vertical
 * delta to settleAppBar, which compares it with the bar's current offset.
 */
package com.telvanex.radio.east.timor.utilities;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.WeakHashMap;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    @Override
    public final void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // After a scroll the leftover delta is passed; before a scroll (below) the full requested
        // delta is passed.
        settleAppBar(dyUnconsumed, abl, target, type);
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        settleAppBar(dy, child, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar is fully expanded or collapsed.
    public final void settleAppBar(int dyUnconsumed, AppBarLayout child, View target, int type) {
        // A fling is a non-touch scroll. Touch scrolls are left alone.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // The offset is 0 when the bar is fully expanded and minus the total scroll range when
            // it is fully collapsed, for example -168 for a 168px range.
            int currentOffset = getTopAndBottomOffset();
            // A downward fling (negative delta) at full expansion, or an upward fling (positive
            // delta) at full collapse, cannot move the bar any further.
            if ((dyUnconsumed < 0 && currentOffset == 0) || (dyUnconsumed > 0 && currentOffset == -child.getTotalScrollRange())) {
                // Only targets that implement NestedScrollingChild2 can have their non-touch
                // scroll stopped; other targets keep scrolling.
                if (target instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) target).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                }
            }
        }
    }
}

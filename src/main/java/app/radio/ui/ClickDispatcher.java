/*
 * Routes a click to a reload chosen by kind: 0 calls loadItems(0) on an ActivityCategoryDetails, 1
 * calls loadItems() on a CategoryFragment, 2 calls loadItems(0) on a RadioListFragment.
 */
package app.radio.ui;

import android.view.View;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;

import app.ui.CategoryFragment;
import app.ui.RadioListFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target must match the kind's type or the cast throws ClassCastException; any other kind
        // does nothing.
        switch(kind) {
            case 0:
                ((ActivityCategoryDetails) target).loadItems(0);
                return;
            case 1:
                ((CategoryFragment) target).loadItems();
                return;
            case 2:
                ((RadioListFragment) target).loadItems(0);
                return;
        }
    }
}

/*
 * Clears the host screen's bottomSheet field when a dialog closes, with kind choosing how target
 * is cast. The constructor takes target first and kind second.
 */
package app.listeners;

import android.content.DialogInterface;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.ActivitySearch;

import app.ui.FavoritesFragment;
import app.ui.RadioListFragment;

/**
 * Dismiss listener of the screens' dialogs. Kinds 1-4 are the station option sheets and drop the
 * screen's reference to the closed sheet: 1 ActivityCategoryDetails, 2 ActivitySearch, 3
 * FavoritesFragment, 4 RadioListFragment. Kind 5 is SleepTimerFragment's time picker, which keeps
 * no reference, so nothing is left to do.
 */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public SheetDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Setting the field to null drops the screen's reference to the closed dialog. Any kind
        // outside 1 to 4 falls to default and touches nothing.
        switch (kind) {
            case 1:
                ((ActivityCategoryDetails) target).bottomSheet = null;
                break;
            case 2:
                ((ActivitySearch) target).bottomSheet = null;
                break;
            case 3:
                ((FavoritesFragment) target).bottomSheet = null;
                break;
            case 4:
                ((RadioListFragment) target).bottomSheet = null;
                break;
            default:
                break;
        }
    }
}

/*
 * Handles Back for four screens through one class. Each screen registers an instance with its kind
 * and itself as target, and handleOnBackPressed casts the target to that kind's screen type. Kinds
 * 1 and 2, and any kind other than 3, just finish the screen; kind 3 checks its drawer and its
 * fragment back stack first.
 */
package host;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.activities.RadioListActivity;

/**
 * The Back handler of the four screens, chosen by kind: 1 ActivityCategoryDetails, 2 ActivitySearch,
 * 3 MainActivity, 4 RadioListActivity. The three list screens close; MainActivity closes an open
 * drawer, else goes back to the screen under the current one, else asks whether to quit.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(int kind, Object target, boolean enabled) {
        // While the callback is disabled, the dispatcher passes Back to the next enabled callback
        // instead.
        super(enabled);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        try {
            switch (kind) {
                case 1:
                    ((ActivityCategoryDetails) target).finish();
                    return;
                case 2:
                    ((ActivitySearch) target).finish();
                    return;
                case 3: {
                    MainActivity activity = (MainActivity) target;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    // The order matters. With the drawer open and one fragment on the back stack,
                    // the first Back closes the drawer, the second pops the fragment and the third
                    // shows the quit dialog.
                    if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        activity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        activity.showQuitDialog();
                    }
                    return;
                }
                default:
                    ((RadioListActivity) target).finish();
                    return;
            }
        } catch (Exception e) {
            // A target of the wrong type or an unset drawerLayout is printed, and Back then does
            // nothing further.
            e.printStackTrace();
        }
    }
}

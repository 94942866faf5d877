/*
 * Handles a click on the search screen, where mode picks between clearing the query field and
 * running the search.
 */
package app.radio.ui;

import android.view.View;

import com.telvanex.radio.east.timor.activities.ActivitySearch;

public final class SearchClickListener implements View.OnClickListener {

    public final int mode;

    public final ActivitySearch search;

    public SearchClickListener(ActivitySearch activitySearch, int mode) {
        this.mode = mode;
        this.search = activitySearch;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 clears the search field, any other mode runs the search
        switch(mode)
        {
            case 0:
                search.searchInput.setText("");
                break;
            default:
                // Unlike the keyboard's search action, this path calls performSearch without
                // hiding the soft keyboard.
                search.performSearch();
        }
    }
}

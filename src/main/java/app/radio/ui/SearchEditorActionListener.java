/*
 * Runs the search when the keyboard's search action is pressed, first hiding the soft keyboard if
 * a view on the screen has focus.
 */
package app.radio.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telvanex.radio.east.timor.activities.ActivitySearch;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ActivitySearch search;

    public SearchEditorActionListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH -> {
                InputMethodManager keyboard;
                // The focused view supplies the window token. With no focused view, the keyboard
                // is left as it is and the search still runs.
                View view = this.search.getCurrentFocus();
                if (view != null) {
                    keyboard = (InputMethodManager) this.search.getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                search.performSearch();
                // Returning true consumes the search action, and any other action id returns false
                // so the editor's default handling runs.
                return true;
            }
            default -> {
                return false;
            }
        }
    }
}

/*
 * Keeps the search screen's clear button in step with the field: after each edit the button is
 * hidden while the field is empty and shown otherwise. The kind is not read.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.telvanex.radio.east.timor.activities.ActivitySearch;

/**
 * Watches the search field of ActivitySearch (kind 1): the clear button shows only while the field
 * holds text.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final ActivitySearch search;
    public final int kind;

    public SearchTextWatcher(ActivitySearch search, int kind) {
        this.search = search;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s.length() == 0) {
                // GONE also takes the button out of the layout. Typing "a" shows it, and deleting
                // that "a" hides it again.
                search.clearButton.setVisibility(View.GONE);
            } else {
                search.clearButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If clearButton is not set yet, the failure is printed and the edit itself still goes
            // through.
            e.printStackTrace();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

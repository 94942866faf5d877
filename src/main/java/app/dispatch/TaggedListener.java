/*
 * One object implements two unrelated interfaces, and kind tells which use it was built for. The
 * search methods cast target to CategoryFragment, while the retry methods never read target.
 */
package app.dispatch;

import androidx.appcompat.widget.SearchView;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.telvanex.radio.east.timor.models.Radio;

import java.util.Locale;

import app.radio.list.CategoryAdapter;
import app.ui.CategoryFragment;

/**
 * kind 18: the search box of CategoryFragment, which filters the categories by title. kind 19: the
 * retry policy of RadioListFragment's trend request (one try, 10 s timeout).
 */
public final class TaggedListener implements SearchView.OnQueryTextListener, RetryPolicy {
    public final int kind;
    public final Object target;

    public TaggedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Filtering already happens as the text changes, and returning false leaves the SearchView
        // to its default submit handling.
        return false;
    }

    /**
     * Matching is case-insensitive in the default locale, on the title (streamUrl). An empty query
     * shows every category again.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        CategoryFragment fragment = (CategoryFragment) target;
        CategoryAdapter adapter = fragment.adapter;
        // With no cached categories, the visible list is left untouched.
        if (adapter.cachedItems.size() != 0) {
            try {
                String lowerCase = newText.toLowerCase(Locale.getDefault());
                // items is rebuilt from cachedItems on each change, so both narrowing and widening
                // the query work. Example: the query "Ne" keeps every title that contains "ne" in
                // any case.
                adapter.items.clear();
                for (Object item : adapter.cachedItems) {
                    Radio radio = (Radio) item;
                    if (lowerCase.isEmpty() || radio.streamUrl.toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                        adapter.items.add(radio);
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final int getCurrentTimeout() {
        return 10000;
    }

    @Override
    public final int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public final void retry(VolleyError error) throws VolleyError {
        // Rethrowing ends the request with this error instead of retrying.
        throw error;
    }
}

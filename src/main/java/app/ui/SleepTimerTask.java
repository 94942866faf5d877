package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span size lookup of CategoryFragment's grid, bound to one CategoryFragment, which is set once in
 * the constructor. Every cell (a category) takes one span.
 */
public final class SleepTimerTask extends GridLayoutManager.SpanSizeLookup {

    public final CategoryFragment owner;
    @Override
    public final int getSpanSize(int position) {
        // Fails fast when the adapter is missing
        owner.adapter.getClass();
        return 1;
    }

    public SleepTimerTask(CategoryFragment fragment) {
        super();
        owner = fragment;
    }
}

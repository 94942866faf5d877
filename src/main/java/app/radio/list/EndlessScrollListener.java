package app.radio.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ScrollListener;

public final class EndlessScrollListener extends ScrollListener {
    public final LinearLayoutManager layoutManager;
    public final RadioListOwner owner;

    /**
     * owner.radios must be non-null before scrolling, because onScrolled reads its size on every
     * scroll event.
     */
    public EndlessScrollListener(RadioListOwner owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.layoutManager.ʼᴵ();
        RadioListOwner listOwner = this.owner;
        listOwner.radios.size();
    }
}

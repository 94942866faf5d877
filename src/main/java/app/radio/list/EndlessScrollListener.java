/*
 * Keeps the RadioAdapter and layout manager it is built with. On each scroll it reads the last
 * visible position and the adapter's radios size, storing neither and calling nothing else.
 */
package app.radio.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final RadioAdapter owner;

    public EndlessScrollListener(RadioAdapter owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.layoutManager.findLastVisibleItemPosition();
        this.owner.radios.size();
    }
}

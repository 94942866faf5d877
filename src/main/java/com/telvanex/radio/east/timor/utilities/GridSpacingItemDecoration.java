/*
 * An item decoration that spaces a grid of 2 columns with 12px gaps, including the outer edges.
 * Each item's column, taken from its adapter position, sets its left and right insets so that
 * neighbouring columns share each gap evenly.
 */
package com.telvanex.radio.east.timor.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;

    public final int spacing;

    public final boolean includeEdge;

    public GridSpacingItemDecoration() {
        this.spanCount = 2;
        this.spacing = 12;
        this.includeEdge = true;
    }

    @Override
    public final void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = -1;
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder != null) {
            if (parent != null) {
                position = holder.getAbsoluteAdapterPosition();
            }
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 12 and 2 columns, column 0 gets left 12 and right 6, and column 1 gets
            // left 6 and right 12. The inner gap is therefore 6 + 6 = 12, matching the edges.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top inset, and every item gets a bottom inset, so rows end
            // up 12 apart.
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // Without edges, the outer sides get 0 and the inner gap is split; for example, column
            // 0 gets left 0 and right 6.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) outRect.top = spacing;
        }
    }

}

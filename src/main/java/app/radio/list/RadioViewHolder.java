/*
 * Finds the same five views, by the same ids and types, as RadioRowViewHolder, so it can wrap the
 * same row layout.
 */
package app.radio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.radio.east.timor.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row view holder for a radio item.
 */
public final class RadioViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView labelView;
    public final TextView categoryView;
    public final ImageView overflowView;
    public final RelativeLayout rowContainer;

    /**
     * The casts throw ClassCastException if a view has another type, and an id missing from the
     * layout leaves its field null.
     */
    public RadioViewHolder(View view) {
        super(view);
        logoView = (ImageView) view.findViewById(R.id.row_logo);
        labelView = (TextView) view.findViewById(R.id.row_label);
        categoryView = (TextView) view.findViewById(R.id.row_category);
        overflowView = (ImageView) view.findViewById(R.id.overflow);
        rowContainer = (RelativeLayout) view.findViewById(R.id.relativeLayout);
    }
}

/*
 * Caches the six views of a trend_item_list row, which TrendAdapter inflates, so a bind finds them
 * without searching the view tree again. TrendAdapter fills label, category and count from
 * streamUrl, logoUrl and language, loads the logo image, and sets click listeners on layoutRoot
 * and overflowView.
 */
package app.radio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.radio.east.timor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioItemHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout layoutRoot;
    public final TextView countView;
    public final ImageView logoView;
    public final TextView labelView;
    public final ImageView overflowView;
    public final TextView categoryView;

    public RadioItemHolder(View view) {
        super(view);
        this.countView = (TextView) view.findViewById(R.id.txtCount);
        this.logoView = (ImageView) view.findViewById(R.id.row_logo);
        this.labelView = (TextView) view.findViewById(R.id.row_label);
        this.categoryView = (TextView) view.findViewById(R.id.row_category);
        this.overflowView = (ImageView) view.findViewById(R.id.overflow);
        this.layoutRoot = (RelativeLayout) view.findViewById(R.id.relativeLayout);
    }
}

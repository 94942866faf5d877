/*
 * Looks up the label, logo and root views of one category tile once, when the holder is made, so
 * each bind reuses them. CategoryAdapter puts its click listener on rootLayout.
 */
package app.radio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.radio.east.timor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {
    public final TextView labelView;
    public final ImageView logoView;
    public final LinearLayout rootLayout;

    public CategoryHolder(View view) {
        super(view);
        this.labelView = (TextView) view.findViewById(R.id.row_label);
        this.logoView = (ImageView) view.findViewById(R.id.row_logo);
        this.rootLayout = (LinearLayout) view.findViewById(R.id.relativeLayout);
    }
}

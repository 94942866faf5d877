/*
 * Shows a list of Radio objects as category tiles in a RecyclerView, using one row type.
 * onCreateViewHolder inflates each tile into a CategoryHolder. onBindViewHolder fills it and
 * attaches a ClickDispatcher in mode 0 that carries this adapter and the radio, so a later tap
 * reads host to choose between an ad and the details screen.
 */
package app.radio.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;

import java.util.ArrayList;
import java.util.List;

import app.ui.CategoryLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items;
    public ArrayList cachedItems;
    /**
     * items, cachedItems and host start as null. items must be assigned before the list is shown, or
     * getItemCount throws.
     */
    public CategoryLoader host;


    @Override
    public final int getItemViewType(int position) {
        // Every row reports type 1, so onCreateViewHolder can ignore viewType.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Radio radio = (Radio) items.get(position);
        if (holder instanceof CategoryHolder) {
            try {
                ((CategoryHolder) holder).labelView.setText(radio.streamUrl);
                // The logo is requested only for a non-empty website string. An exception at any
                // step is printed, and the row is left partly bound.
                if (!radio.website.isEmpty()) {
                    RequestCreator request = Picasso.get().load(radio.website);
                    request.placeholder(R.mipmap.ic_launcher);
                    request.into(((CategoryHolder) holder).logoView);
                }
                ((CategoryHolder) holder).rootLayout.setOnClickListener(new ClickDispatcher(0, this, radio));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new CategoryHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.lsv_item_category, recyclerView, false));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}

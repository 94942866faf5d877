/*
 * Shows a list of Radio objects as item_radio rows in a RecyclerView, where every position uses
 * one view type and a RadioRowViewHolder. The row body and its overflow icon get
 * RadioItemClickListener instances in modes 0 and 1, which call primaryListener and
 * secondaryListener at click time. The logo is loaded with Picasso from the server's upload
 * folder.
 */
package app.radio.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.Constants;
import com.telvanex.radio.east.timor.utilities.StoreUserData;

import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The adapter for displaying our list of radio stations.
 */
public final class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List radios;
    public final StoreUserData userData;
    public RadioCallback primaryListener;
    public RadioCallback secondaryListener;

    public RadioAdapter(Context context, RecyclerView recyclerView, List radios) {
        this.radios = radios;
        userData = new StoreUserData(context);
        // EndlessScrollListener is attached only when the RecyclerView already has a
        // LinearLayoutManager, so the layout manager must be set before this constructor runs.
        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new EndlessScrollListener(this, linearLayoutManager));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
        return new RadioRowViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share type 1, and onCreateViewHolder does not read viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RadioRowViewHolder){
            try{
                Radio radio = (Radio) radios.get(position);
                RadioRowViewHolder viewHolder = (RadioRowViewHolder) holder;
                ImageView imageView = viewHolder.overflowView;
                // A stored theme of 1 picks white dots; any other value picks black.
                if(userData.getInt("select_theme_new") == 1){
                    imageView.setImageResource(R.drawable.ic_dots_white);
                }else{
                    imageView.setImageResource(R.drawable.ic_dots_black);
                }
                viewHolder.labelView.setText(radio.streamUrl);
                viewHolder.categoryView.setText(radio.logoUrl);
                // For example, website "logo.png" gives serverRoot + "/upload/logo.png"; the
                // launcher icon shows until Picasso loads the image.
                String url = Constants.serverRoot + "/upload/"+radio.website;
                RequestCreator request = Picasso.get().load(url);
                request.placeholder(R.mipmap.ic_launcher);
                request.into(viewHolder.logoView);
                viewHolder.rowContainer.setOnClickListener(new RadioItemClickListener(this, radio, position, 0));
                imageView.setOnClickListener(new RadioItemClickListener(this, radio, position, 1));
            }catch (Exception e){
                // An exception from a bad item, such as a non-Radio entry, is printed and
                // swallowed, and the row is left as far as it was bound.
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts only the radios, since no ad rows are added here; radios must not be null.
        return radios.size();
    }

}

/*
 * Shows a list of Radio objects in a RecyclerView with two row types: a radio row, and a native ad
 * row for any entry whose six string fields are all empty. A radio row gets a theme-based overflow
 * icon, two text fields, a Picasso logo, and one RadioListClickListener each for the row and for
 * the overflow icon. An ad row starts a new AdLoader on every bind and hands its frame to
 * NativeAdListener and AdErrorListener. items is the caller's list itself, not a copy.
 */
package app.radio.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.StoreUserData;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import imagetransform.ImageTransform;

public final class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one value serves every adapter instance. Each NativeAdHolder constructor
     * overwrites it with its own template view.
     */
    public static TemplateView adTemplate;
    public List items;
    public ArrayList cachedItems = new ArrayList();
    public final Context context;
    public RadioSelectListener overflowClickListener;
    public RadioSelectListener clickListener;
    public final StoreUserData userData;

    /**
     * Keeps the given list object as items, so later changes the caller makes to it show after the
     * next notify call.
     */
    public RadioListAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
        this.userData = new StoreUserData(context);
    }

    public final void setClickListener(RadioSelectListener listener) {
        this.clickListener = listener;
    }

    public final void setOverflowClickListener(RadioSelectListener listener) {
        this.overflowClickListener = listener;
    }

    /**
     * Called before a load that is not the first page (the retry path). The adapter has no
     * loading row type, so this only redraws the rows it holds until the load replaces them.
     */
    public final void insertLoadingItem() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The check runs in order from logoUrl and stops at the first non-empty field. For
        // example, a radio with only name set returns 1 after checking logoUrl and language, and
        // one with all six fields empty returns 0.
        if (((Radio) this.items.get(position)).logoUrl.isEmpty() && ((Radio) this.items.get(position)).language.isEmpty() && ((Radio) this.items.get(position)).name.isEmpty() && ((Radio) this.items.get(position)).website.isEmpty() && ((Radio) this.items.get(position)).genre.isEmpty() && ((Radio) this.items.get(position)).streamUrl.isEmpty()) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Radio radio = (Radio) this.items.get(position);
        if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            // Theme value 1 gives white dots and every other value gives black ones. A recycled
            // row may hold either icon, so it is set on each bind.
            switch (this.userData.getInt("select_theme_new")) {
                case 1:
                    radioViewHolder.overflowView.setImageResource(R.drawable.ic_dots_white);
                    break;
                default:
                    radioViewHolder.overflowView.setImageResource(R.drawable.ic_dots_black);
                    break;
            }
            radioViewHolder.labelView.setText(radio.streamUrl);
            radioViewHolder.categoryView.setText(radio.logoUrl);
            // An empty website shows the launcher icon, so a recycled row drops the logo it had.
            if (!radio.website.isEmpty()) {
                try {
                    RequestCreator request = Picasso.get().load(radio.website);
                    request.placeholder(R.mipmap.ic_launcher);
                    ImageTransform transform = new ImageTransform(this.context);
                    request.transform(transform);
                    request.into(radioViewHolder.logoView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Cancelling first stops a logo request from an earlier bind of this recycled view
                // from finishing after the launcher icon is set.
                Picasso.get().cancelRequest(radioViewHolder.logoView);
                radioViewHolder.logoView.setImageResource(R.mipmap.ic_launcher);
            }
            // The row and the overflow icon pass position and radio in opposite orders. Swapping
            // the orders changes which RadioListClickListener constructor runs.
            radioViewHolder.rowContainer.setOnClickListener(new RadioListClickListener(this, position, radio));
            radioViewHolder.overflowView.setOnClickListener(new RadioListClickListener(this, radio, position));
            return;
        }
        // Only view type 0 reaches this line, and onCreateViewHolder builds a NativeAdHolder for
        // every type other than 1, so this cast holds.
        FrameLayout frameLayout = ((NativeAdHolder) holder).adContainer;
        try {
            // A fresh loader runs on every bind, so a row scrolled out and back requests another
            // ad for the same frame. A failure while building or starting the load is printed.
            AdLoader loader = new AdLoader.Builder(this.context, this.context.getString(R.string.admob_native_unit_id)).forNativeAd(new NativeAdListener(frameLayout, 1)).withAdListener(new AdErrorListener(1, this, frameLayout)).build();
            loader.loadAd(AppUtils.createAdRequest());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        if (viewType == 1) {
            return new RadioViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_radio, recyclerView, false));
        }
        return new NativeAdHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.native_ad_layout, recyclerView, false));
    }
}

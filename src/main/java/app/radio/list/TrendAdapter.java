/*
 * Shows a trend list of Radio objects with the same two row types as RadioListAdapter. An entry
 * whose six string fields are all empty becomes an ad row; any other becomes a trend_item_list row
 * in a RadioItemHolder. Radio rows show streamUrl, logoUrl and language, a Picasso logo and a
 * theme-based overflow icon. Taps go through TrendClickListener, in mode 0 for the row and mode 1
 * for the overflow icon. Ad rows start a new AdLoader on each bind.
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

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import imagetransform.ImageTransform;

public final class TrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList items;
    public ArrayList cachedItems;
    public ItemMarker overflowClickListener;
    public final StoreUserData userData;
    public ItemMarker clickListener;
    public static TemplateView adTemplate;

    public TrendAdapter(Context appContext, ArrayList arrayList) {
        this.items = arrayList;
        this.context = appContext;
        // items and cachedItems begin as the same list object, so a change made through one is
        // seen through the other until either field is reassigned.
        this.cachedItems = arrayList;
        this.userData = new StoreUserData(appContext);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Yields 0 only when all six fields are empty. The test starts with logoUrl and stops at
        // the first non-empty field.
        return ((Radio) this.items.get(position)).logoUrl.isEmpty() && ((Radio) this.items.get(position)).language.isEmpty() && ((Radio) this.items.get(position)).name.isEmpty() && ((Radio) this.items.get(position)).website.isEmpty() && ((Radio) this.items.get(position)).genre.isEmpty() && ((Radio) this.items.get(position)).streamUrl.isEmpty() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Radio radio = (Radio) this.items.get(position);
        if (holder instanceof RadioItemHolder) {
            // One try covers the whole bind. An exception at any step, for example in the Picasso
            // request, leaves all later steps undone for that row, including both click listeners.
            try {
                RadioItemHolder radioItemHolder = (RadioItemHolder) holder;
                switch (this.userData.getInt("select_theme_new")) {
                    case 1:
                        radioItemHolder.overflowView.setImageResource(R.drawable.ic_dots_white);
                        break;
                    default:
                        radioItemHolder.overflowView.setImageResource(R.drawable.ic_dots_black);
                        break;
                }
                radioItemHolder.labelView.setText(radio.streamUrl);
                radioItemHolder.categoryView.setText(radio.logoUrl);
                radioItemHolder.countView.setText(radio.language);
                // Unlike RadioListAdapter, this requests the logo even for an empty website, and
                // error shows the launcher icon when a load fails.
                RequestCreator request = Picasso.get().load(radio.website);
                request.placeholder(R.mipmap.ic_launcher);
                request.error(R.mipmap.ic_launcher);
                ImageTransform transform = new ImageTransform(this.context);
                request.transform(transform);
                request.into(radioItemHolder.logoView);
                radioItemHolder.layoutRoot.setOnClickListener(new TrendClickListener(this, radio, position, 0));
                radioItemHolder.overflowView.setOnClickListener(new TrendClickListener(this, radio, position, 1));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Any holder that is not a RadioItemHolder is taken to be the AdViewHolder built for every
        // view type other than 1.
        FrameLayout frameLayout = ((AdViewHolder) holder).adContainer;
        try {
            // Passes mode 0 to both listeners, where RadioListAdapter passes 1. A new loader runs
            // on every bind of the ad row.
            AdLoader loader = new AdLoader.Builder(this.context, this.context.getString(R.string.admob_native_unit_id)).forNativeAd(new NativeAdListener(frameLayout, 0)).withAdListener(new AdErrorListener(0, this, frameLayout)).build();
            loader.loadAd(AppUtils.createAdRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        try {
            return viewType == 1 ? new RadioItemHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.trend_item_list, recyclerView, false)) : new AdViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.native_ad_layout, recyclerView, false));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

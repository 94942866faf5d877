/*
 * Drives the trending-stations list of a RadioListFragment, with one class filling several
 * callback roles. onComplete clears the fragment's radioList and queues a Volley request for the
 * trend endpoint, passing new instances of this class as its response and error listeners.
 * onResponse turns the JSON array into Radio items and hands them to the fragment's TrendAdapter,
 * while onErrorResponse swaps the grid for the failed layout. onRefresh empties the adapter and
 * asks the fragment to load again, and onRadioAction handles a tapped station by playing it or
 * opening its option sheet, depending on kind.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.activities.MyApplication;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.telvanex.radio.east.timor.utilities.OnCompleteListener;
import com.telvanex.radio.east.timor.utilities.encode.Decode;
import com.telvanex.radio.east.timor.utilities.network.ApiClient;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.radio.list.ItemMarker;
import app.radio.list.TrendAdapter;
import app.listeners.SheetDismissListener;
import app.api.ApiCallback;
import app.dispatch.TaggedListener;
import app.config.ApiConfig;

public final class TrendListener
        implements ItemMarker,
        SwipeRefreshLayout.OnRefreshListener,
        OnCompleteListener,
        Response.Listener<JSONArray>,
        Response.ErrorListener {

    /**
     * Shared by every role: its radioList, adapter, views, userData, bottomSheet and database
     * handler are read and written here.
     */
    public final RadioListFragment fragment;
    // For onRadioAction: 0 plays the station, any other kind opens its bottom sheet.
    public final int kind;

    public TrendListener(RadioListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        try {
            // The list is replaced before the request is queued, so onResponse appends to an
            // empty list and a repeat load does not keep the previous entries.
            fragment.radioList = new ArrayList<>();
            String url = Decode.decode(ApiConfig.BASE_URL) + "index.php/endpoint/trend/all?&X-API-KEY=" + Decode.decode(ApiConfig.API_KEY);
            // Kinds 4 and 5 only label the two listener instances; onResponse and onErrorResponse
            // ignore kind, which matters only in onRadioAction.
            JsonArrayRequest req = new JsonArrayRequest(url, new TrendListener(fragment, 4), new TrendListener(fragment, 5));
            // The request's retry behaviour comes from a TaggedListener tagged 19 and bound to the
            // fragment.
            req.setRetryPolicy(new TaggedListener(19, fragment));
            MyApplication.getInstance().addToRequestQueue(req);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onRefresh() {
        // Clearing the adapter's items before reloading removes the old rows at once; cachedItems
        // stays until the next response replaces it.
        final TrendAdapter adapter = fragment.adapter;
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        fragment.loadItems(1);
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        if (volleyError != null) {
            // The error is logged under the tag VVV; the UI below is updated whether or not
            // volleyError is null.
            Log.d("VVV", "Error: " + volleyError.getMessage());
            if (fragment.getContext() != null && volleyError.getLocalizedMessage() != null && !volleyError.getLocalizedMessage().isEmpty()) {
                Objects.requireNonNull(volleyError.getLocalizedMessage());
            }

        }
        // The spinner stops and the failed layout shows, with the retry button that
        // loadItems set up.
        try {
            fragment.setRefreshing(false);
            ((TextView) fragment.rootView.findViewById(R.id.failed_message)).setText(R.string.failed_message);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.lyt_failed_home).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void onRadioAction(Radio station) {
        switch (kind) {
            case 0:
                try {
                    // For items built in onResponse, name holds the station id, so recordPlay
                    // receives the id.
                    String radId = station.name;
                    try {
                        // The play is recorded with the station id held in name; if starting that
                        // call throws, the exception is only printed and playback below still goes
                        // ahead.
                        ApiClient.getInstance().recordPlay(radId, Decode.decode(ApiConfig.API_KEY)).enqueue(new ApiCallback(3, fragment));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both sides compare streamUrl, so tapping the station already playing only
                    // calls setPlaybackState(false); a different station is stopped, passed to
                    // setStation with 1 and started with setPlaybackState(true).
                    if (RadioPlayerService.isPlaying()) {
                        String currentUrl = RadioPlayerService.currentRadio.streamUrl;
                        if (station.streamUrl.equals(currentUrl)) {
                            ((MainActivity) fragment.getActivity()).setPlaybackState(false);
                        } else {
                            ((MainActivity) fragment.getActivity()).setPlaybackState(false);
                            RadioPlayerService.setStation(fragment.getActivity(), station, 1);
                            ((MainActivity) fragment.getActivity()).setPlaybackState(true);
                        }
                    } else {
                        // With nothing playing, the station is set and started without the
                        // preceding stop.
                        RadioPlayerService.setStation(fragment.getActivity(), station, 1);
                        ((MainActivity) fragment.getActivity()).setPlaybackState(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // A new BottomSheetDialog replaces any previous one held in fragment.bottomSheet.
                fragment.bottomSheet = new BottomSheetDialog(fragment.getActivity());
                View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
                ImageView radioImage = view.findViewById(R.id.sheet_radio_image);
                ImageView img_favorite = view.findViewById(R.id.img_favorite);
                ImageView img_share = view.findViewById(R.id.img_share);
                TextView sheet_radio_name = view.findViewById(R.id.sheet_radio_name);
                TextView sheet_category_name = view.findViewById(R.id.sheet_category_name);
                TextView txt_share = view.findViewById(R.id.txt_share);
                TextView txt_favorite = view.findViewById(R.id.txt_favorite);
                // For trend items the fields follow onResponse's mapping: the image loads from
                // website, the name text shows streamUrl and the category text shows logoUrl,
                // which is empty; the launcher icon shows until the image arrives.
                RequestCreator imageRequest = Picasso.get().load(station.website);
                imageRequest.placeholder(R.mipmap.ic_launcher);
                imageRequest.into(radioImage);
                sheet_radio_name.setText(station.streamUrl);
                sheet_category_name.setText(station.logoUrl);
                txt_favorite.setText(fragment.getContext().getString(R.string.option_set_favorite));
                txt_share.setText(fragment.getContext().getString(R.string.option_set_share));
                // Theme value 1 turns the sheet's texts and icons grey_dark; any other value keeps
                // the layout's colours.
                if (fragment.userData.getInt("select_theme_new") == 1) {
                    sheet_radio_name.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.grey_dark));
                    txt_favorite.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.grey_dark));
                    txt_share.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.grey_dark));
                    img_favorite.setColorFilter(ContextCompat.getColor(fragment.getActivity(), R.color.grey_dark));
                    img_share.setColorFilter(ContextCompat.getColor(fragment.getActivity(), R.color.grey_dark));
                }
                LinearLayout btn_favorite = view.findViewById(R.id.btn_favorite);
                LinearLayout btn_share = view.findViewById(R.id.btn_share);
                // One listener class serves both buttons, told apart by 0 for the favorite button
                // and 1 for the share button.
                btn_favorite.setOnClickListener(new RadioOptionClickListener(fragment, station, 0));
                btn_share.setOnClickListener(new RadioOptionClickListener(fragment, station, 1));
                fragment.bottomSheet.setContentView(view);
                // The sheet is shown before the favorite lookup, so the favorite label can change
                // while the sheet is already visible.
                fragment.bottomSheet.show();
                fragment.bottomSheet.setOnDismissListener(new SheetDismissListener(fragment, 4));
                fragment.databaseHandler = new DatabaseHandler(fragment.getActivity());
                // Favorites are looked up by name, which holds the station id for trend items.
                // With no match the label says set favorite; if the first match has the same name
                // it says unset. Otherwise the label keeps the set-favorite text from above and
                // fragment.favoriteLabel is not updated.
                ArrayList<Radio> favorites = fragment.databaseHandler.findFavorite(station.name);
                if (favorites.size() == 0) {
                    txt_favorite.setText(fragment.getContext().getString(R.string.option_set_favorite));
                    fragment.favoriteLabel = txt_favorite.getText();
                    break;
                } else if (favorites.get(0).name.equals(station.name)) {
                    txt_favorite.setText(fragment.getContext().getString(R.string.option_unset_favorite));
                    fragment.favoriteLabel = txt_favorite.getText();
                    break;
                } else {
                    break;
                }
        }
    }

    @Override
    public final void onResponse(final JSONArray trendData) {
        try {
            int i = 0;
            // A missing key throws JSONException, which ends the loop and skips the adapter update
            // for the whole response.
            while (i < trendData.length()) {
                JSONObject jdata = (JSONObject) trendData.get(i);
                JSONObject trend_data = jdata.getJSONObject("trend");
                JSONObject radioData = jdata.getJSONObject("radio");
                String trend_count = trend_data.getString("count");
                String name = radioData.getString("name");
                String radioUrl = radioData.getString("radio_url");
                String radioImageUrl = radioData.getString("image_url");
                String id = radioData.getString("id");
                if (!radioUrl.equals("")) {
                    // For an entry with a radio_url whose JSON index is a nonzero multiple of 10,
                    // a blank Radio is added first, even if the entry itself is then dropped for
                    // an empty id. Example: 25 valid entries give blanks before indices 10 and 20,
                    // so radioList ends with 27 items.
                    if (i != 0 && i % 10 == 0) {
                        fragment.radioList.add(new Radio());
                    }
                    if (!radioUrl.isEmpty() && !id.isEmpty()) {
                        // Field mapping: name=id, streamUrl=display name, website=image URL,
                        // genre=stream URL, language=trend count, logoUrl empty. onRadioAction relies on this
                        // mapping.
                        Radio radio = new Radio(0);
                        radio.name = id;
                        radio.streamUrl = name;
                        radio.logoUrl = "";
                        radio.website = radioImageUrl;
                        radio.genre = radioUrl;
                        radio.language = trend_count;
                        fragment.radioList.add(radio);
                    }
                }
                i++;
            }
            ArrayList newItems = fragment.radioList;
            TrendAdapter adapter = fragment.adapter;
            // With no adapter, the parsed list stays only in radioList and the spinner is not
            // stopped here.
            if (adapter != null) {
                (adapter.items = new ArrayList<>()).addAll(newItems);
                // items is a copy, while cachedItems shares the fragment's radioList instance.
                adapter.cachedItems = newItems;
                adapter.notifyDataSetChanged();
                fragment.setRefreshing(false);
                // Blank items count toward the size, so the empty view shows only when neither a
                // station nor a blank was added.
                if (newItems.size() == 0) {
                    fragment.showEmptyView(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Objects.requireNonNull(e.getMessage());
        }

    }
}

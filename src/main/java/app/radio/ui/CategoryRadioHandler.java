/*
 * Drives a category screen's radio list. onComplete builds the list request, onResponse fills
 * activity.items and the adapter from the JSON reply, onErrorResponse shows the failed layout,
 * onRefresh clears the list and reloads, and onRadioSelected either plays a station or opens its
 * options sheet. Every method reads or writes fields of the shared ActivityCategoryDetails, so
 * instances built with different modes cooperate through it. The mode chosen at construction
 * changes only onRadioSelected: 0 plays, and any other value opens the sheet. onComplete has to
 * run before a reply arrives, since onResponse appends to the list it creates.
 */
package app.radio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.radio.list.RadioListAdapter;
import app.radio.list.RadioSelectListener;
import app.api.ApiCallback;
import androidx.core.content.ContextCompat;
import app.config.ApiConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import events.RadioEvent;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.util.Log;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.listeners.SheetDismissListener;

/**
 * mode is read only by onRadioSelected; the request listeners built in onComplete get modes 4 and
 * 5, which no method here tests.
 */
public final class CategoryRadioHandler implements RadioSelectListener, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, Response.Listener<JSONArray>, Response.ErrorListener {
    public final int mode;
    public final ActivityCategoryDetails activity;

    public CategoryRadioHandler(ActivityCategoryDetails activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // The category id sent to the server is taken from activity.radio.name.
        String categoryId = activity.radio.name;

        try {
            // Both BASE_URL and API_KEY pass through Decode.decode; if either throws, the catch
            // below prints it and no request is queued.
            final String itemApiUrl = Decode.decode(ApiConfig.BASE_URL) + "index.php/endpoint/radio/getall/?&id=" + categoryId + "&X-API-KEY=" + Decode.decode(ApiConfig.API_KEY);
            // A new list is set before queuing, so each reply appends into an empty list rather
            // than onto the results of a previous load.
            activity.items = new ArrayList<>();
            // Two fresh handlers serve as success and error listeners; their modes don't matter,
            // since onResponse and onErrorResponse never read mode.
            JsonArrayRequest request = new JsonArrayRequest(itemApiUrl, new CategoryRadioHandler(activity, 4), new CategoryRadioHandler(activity, 5));
            MyApplication.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRadioSelected(Radio radio) {
        switch (mode) {
            case 0:
                String radioId = radio.name;
                // Recording the play is asynchronous, and any failure while building it is only
                // printed, so the playback steps below go ahead regardless.
                try {
                    ApiClient.getInstance().recordPlay(radioId, Decode.decode(ApiConfig.API_KEY)).enqueue(new ApiCallback(0, activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The previous stream URL is read before setStation replaces the current station,
                // so the comparison below sees the old stream against the new one.
                String currentUrl = RadioPlayerService.currentRadio.streamUrl;
                RadioPlayerService.setStation(activity, radio, 2);
                EventBus.getDefault().post(new RadioEvent());

                // A different stream always passes true; re-selecting the current stream passes
                // true only if activity.playerService is null, otherwise false.
                if (!radio.streamUrl.equals(currentUrl)) {
                    activity.togglePlayback(true);
                } else {
                    activity.togglePlayback(activity.playerService == null);
                }
                break;
            default:
                // Any mode other than 0 builds a fresh options sheet and stores it on the
                // activity, replacing an earlier one.
                activity.bottomSheet = new BottomSheetDialog(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
                ImageView imageView = view.findViewById(R.id.sheet_radio_image);
                ImageView favIcon = view.findViewById(R.id.img_favorite);
                ImageView shareIcon = view.findViewById(R.id.img_share);
                TextView nameText = view.findViewById(R.id.sheet_radio_name);
                TextView descText = view.findViewById(R.id.sheet_category_name);
                TextView shareText = view.findViewById(R.id.txt_share);
                TextView favText = view.findViewById(R.id.txt_favorite);

                RequestCreator loadRequest = Picasso.get().load(radio.website);
                loadRequest.placeholder(R.mipmap.ic_launcher);
                loadRequest.into(imageView);

                nameText.setText(radio.streamUrl);
                descText.setText(radio.logoUrl);
                favText.setText(activity.getResources().getString(R.string.option_set_favorite));
                shareText.setText(activity.getResources().getString(R.string.option_set_share));

                // A select_theme_new value of 1 in userData tints the three texts and both icons
                // grey_dark; other values keep the layout's colors.
                if (activity.userData.getInt("select_theme_new") == 1) {
                    nameText.setTextColor(ContextCompat.getColor(activity, R.color.grey_dark));
                    favText.setTextColor(ContextCompat.getColor(activity, R.color.grey_dark));
                    shareText.setTextColor(ContextCompat.getColor(activity, R.color.grey_dark));
                    favIcon.setColorFilter(ContextCompat.getColor(activity, R.color.grey_dark));
                    shareIcon.setColorFilter(ContextCompat.getColor(activity, R.color.grey_dark));
                }

                LinearLayout favBtn = view.findViewById(R.id.btn_favorite);
                LinearLayout shareBtn = view.findViewById(R.id.btn_share);
                // The favorite button gets action 0 and the share button action 1, both bound to
                // this radio.
                favBtn.setOnClickListener(new CategoryRadioActionListener(activity, radio, 0));
                shareBtn.setOnClickListener(new CategoryRadioActionListener(activity, radio, 1));

                activity.bottomSheet.setContentView(view);
                activity.bottomSheet.show();
                activity.bottomSheet.setOnDismissListener(new SheetDismissListener(activity, 1));

                // The label switches to unset only when the first favorite returned for this name
                // matches it exactly. activity.favoriteLabel keeps whichever label is shown.
                activity.databaseHandler = new DatabaseHandler(activity.getApplicationContext());
                ArrayList<Radio> favorites = activity.databaseHandler.findFavorite(radio.name);
                if (favorites.size() == 0) {
                    favText.setText(activity.getResources().getString(R.string.option_set_favorite));
                    activity.favoriteLabel = favText.getText();
                } else {
                    Radio fav = favorites.get(0);
                    if (fav.name.equals(radio.name)) {
                        favText.setText(activity.getResources().getString(R.string.option_unset_favorite));
                        activity.favoriteLabel = favText.getText();
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        int radioCount = 0;

        try {
            // Each entry needs id, name, image_url and radio_url; a missing key throws
            // JSONException, ending the loop with earlier entries already shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                String itemId = json.getString("id");
                String itemName = json.getString("name");
                String itemImage = json.getString("image_url");
                String itemStream = json.getString("radio_url");

                // An empty entry is inserted before the radio that follows every ten added ones
                if (radioCount != 0 && radioCount % 10 == 0 && !itemStream.isEmpty() && !itemId.isEmpty()) {
                    activity.items.add(new Radio());
                }

                if (!itemStream.isEmpty() && !itemId.isEmpty()) {
                    activity.items.add(
                            new Radio(itemId, itemName, "", itemImage, itemStream));
                    // radioCount counts only added radios, so with 25 valid entries blanks go
                    // before the 11th and 21st, leaving 27 items; entries with an empty id or
                    // stream neither add nor count.
                    ++radioCount;
                }

                // The adapter is rebuilt after every entry: items gets a copy, while cachedItems
                // shares activity.items itself. An empty array never enters the loop and is
                // handled after it.
                ArrayList<Radio> allItems = activity.items;
                RadioListAdapter adapter = activity.adapter;
                adapter.items.clear();
                adapter.items.addAll(allItems);
                adapter.cachedItems = allItems;
                adapter.notifyDataSetChanged();
                // The refresh spinner stops after the first entry, before the loop finishes.
                activity.showRefreshing(false);
                // This holds only while every entry seen so far was skipped.
                if (allItems.size() == 0) {
                    activity.showEmptyState(true);
                }
            }
            if (jsonArray.length() == 0) {
                activity.showRefreshing(false);
                activity.showEmptyState(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.getPackageName();
        }
    }

    @Override
    public void onRefresh() {
        RadioListAdapter adapter = activity.adapter;
        // adapter.items is replaced with an empty list, not cleared, so the list shows nothing
        // while loadItems(1) runs.
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        activity.loadItems(1);
    }

    /**
     * Errors are logged; the spinner stops and the failed layout shows, with the retry button that
     * loadItems set up.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("VVV", "Error: " + error.getMessage());
        activity.getPackageName();
        error.getMessage();
        try {
            // A missing view or a failed cast throws inside this try and is only printed, leaving
            // the later steps undone.
            activity.showRefreshing(false);
            ((TextView) activity.findViewById(R.id.failed_message)).setText(R.string.failed_message);
            activity.recyclerView.setVisibility(View.GONE);
            activity.findViewById(R.id.lyt_failed).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

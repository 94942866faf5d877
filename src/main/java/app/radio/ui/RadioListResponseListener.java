/*
 * Receives the station list request's JSON array, and its errors, for RadioListActivity. Each
 * element is read for id, name, image_url and radio_url. When the id and stream URL are non-empty,
 * the station is appended to activity.radioList. After every element, the adapter's items are
 * replaced with that list and redrawn, and then either the no-item view is shown or the refresh
 * spinner is stopped. A JSON parse failure ends the loop and shows its message in a toast.
 */
package app.radio.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.RadioListActivity;
import com.telvanex.radio.east.timor.models.Radio;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import app.radio.list.RadioListAdapter;
import android.util.Log;
import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RadioListResponseListener implements Response.Listener<JSONArray>, Response.ErrorListener {

    public final RadioListActivity activity;

    public RadioListResponseListener(RadioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONArray jsonData) {
        try {
            // Stations are appended to activity.radioList, which this listener never clears, so a
            // later response adds to what an earlier one left.
            for (int i = 0; i < jsonData.length(); i++) {
                final JSONObject station = (JSONObject) jsonData.get(i);

                // getString throws JSONException when a key is missing. That ends the loop and
                // goes to the toast, while stations read before it stay in the list.
                final String id = station.getString("id");
                final String name = station.getString("name");
                final String imageUrl = station.getString("image_url");
                final String streamUrl = station.getString("radio_url");

                // Rows with an empty radio_url or id are dropped, but name and image_url may be
                // empty. The third constructor argument is always an empty string.
                if (!streamUrl.isEmpty() && !id.isEmpty())
                    activity.radioList.add(new Radio(id, name, "", imageUrl, streamUrl));

                // Hand the whole list to the adapter and redraw it
                ArrayList<Radio> list = activity.radioList;
                // This refresh runs once per array element inside the loop; an empty array is
                // handled after it.
                RadioListAdapter adapter = activity.radioAdapter;
                adapter.items.clear();
                adapter.items.addAll(list);
                // cachedItems becomes the same list object as activity.radioList, while items
                // receives the elements.
                adapter.cachedItems = list;
                adapter.notifyDataSetChanged();

                // The list can still be empty here if every row so far was dropped. For example, a
                // first element with an empty id leaves size 0 and shows the no-item view.
                if (list.size() == 0) {
                    try {
                        View noItem = activity.findViewById(R.id.lyt_no_item_home);
                        ((TextView) activity.findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
                        activity.radioRecycler.setVisibility(View.GONE);
                        noItem.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The spinner stops once any station is in the list, and the loop still
                        // continues for later elements.
                        activity.swipeRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty array: the no-item view shows and the spinner stops.
            if (jsonData.length() == 0) {
                activity.radioRecycler.setVisibility(View.GONE);
                activity.findViewById(R.id.lyt_no_item_home).setVisibility(View.VISIBLE);
                activity.swipeRefresh.setRefreshing(false);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // The parse message is shown in a long toast, and radioList keeps whatever was added
            // before the failure.
            Toast.makeText(this.activity, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError e) {
        // Logged at debug level under the tag VVV.
        Log.d("VVV", "Error: " + e.getMessage());
        // The spinner of a pull to refresh stops; the list keeps what it showed.
        activity.swipeRefresh.setRefreshing(false);
    }
}

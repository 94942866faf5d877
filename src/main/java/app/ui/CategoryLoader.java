/*
 * Fetches the category list from the remote API into a CategoryFragment's adapter, and also serves
 * as that fragment's swipe-refresh and load-complete handler. onComplete resets the fragment's
 * items and queues a Volley JSON array request, with fresh instances bound to the same fragment as
 * its success and error handlers. onResponse fills the list, onErrorResponse shows the failed
 * layout, and onRefresh empties the adapter and restarts loading through the fragment. All state
 * lives on the owning fragment.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MyApplication;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.OnCompleteListener;
import com.telvanex.radio.east.timor.utilities.encode.Decode;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.radio.list.CategoryAdapter;

public final class CategoryLoader implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, Response.Listener<JSONArray>, Response.ErrorListener {
    public final CategoryFragment owner;

    public CategoryLoader(CategoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onComplete() {
        // The base URL and API key are decoded on every call, and the key travels as a query
        // parameter.
        String url = Decode.decode(ApiConfig.BASE_URL) + "index.php/endpoint/categories/get?&X-API-KEY=" + Decode.decode(ApiConfig.API_KEY);
        try {
            // A new list replaces the old one before the request is queued, so onResponse appends
            // only this response's categories.
            owner.items = new ArrayList<>();
            // Each handler instance holds only the owner reference, so separate instances behave
            // the same as this one.
            JsonArrayRequest req = new JsonArrayRequest(url, new CategoryLoader(owner), new CategoryLoader(owner));
            MyApplication.getInstance().addToRequestQueue(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(JSONArray jsonarray) {
        try {
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                String id = jsonobject.getString("id");
                String name = jsonobject.getString("name");
                String url = jsonobject.getString("url_covercat");
                String img = jsonobject.getString("file");
                // Entries with an empty id or url_covercat are skipped, so
                // {"id":"7","url_covercat":""} adds nothing. A missing key makes getString throw,
                // which ends the loop and reaches the toast before the adapter is updated.
                if (!url.isEmpty() && !id.isEmpty()) {
                    owner.items.add(new Radio(id, name, "", url, img));
                }
            }

            ArrayList items = owner.items;
            CategoryAdapter adapter = owner.adapter;
            // The adapter's own list is cleared and refilled, while cachedItems refers to the same
            // list object as the fragment's items.
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.cachedItems = items;
            adapter.notifyDataSetChanged();

            owner.setRefreshing(false);
            // Only an empty result changes the empty state here, and nothing in this handler hides
            // it again.
            if (items.size() == 0) {
                owner.showEmptyState(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(owner.requireContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRefresh() {
        CategoryAdapter adapter = owner.adapter;
        // A fresh empty list replaces the adapter's list, so the old rows disappear at once while
        // the reload runs.
        adapter.items = new ArrayList();
        adapter.notifyDataSetChanged();
        owner.loadItems();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("VVV", "Error: " + error.getMessage());
        // The spinner stops and the failed layout shows, with the retry button that
        // loadItems set up.
        try {
            owner.setRefreshing(false);
            ((TextView) owner.rootView.findViewById(R.id.failed_message)).setText(R.string.failed_message);
            // Hiding the list leaves the failed layout as the only visible content.
            owner.recyclerView.setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.lyt_failed_category).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

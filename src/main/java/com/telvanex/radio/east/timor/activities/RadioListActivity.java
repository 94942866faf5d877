/*
 * Implements a screen listing the radios for one id taken from the intent. onCreate loads an
 * interstitial, titles the toolbar with the "radioName" extra, attaches an empty RadioListAdapter
 * and calls loadRadios with the "radioId" extra. loadRadios queues a Volley JSON array request
 * whose success and error callbacks are both RadioListResponseListener instances. Swipe-to-refresh
 * runs a CallbackDispatcher that holds the same id. The toolbar up arrow goes through the back
 * dispatcher to the BackCallback registered in onCreate.
 */
package com.telvanex.radio.east.timor.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.encode.Decode;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonArrayRequest;

import androidx.activity.OnBackPressedDispatcher;

import app.transport.DispatchFunction;

import java.util.ArrayList;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import app.radio.ui.RadioListResponseListener;

import app.radio.list.RadioListAdapter;

import app.ads.loader.InterstitialLoader;

import host.BackCallback;

import shared.CallbackDispatcher;

import app.config.ApiConfig;

public class RadioListActivity extends AppCompatActivity {

    public RecyclerView radioRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public OnBackPressedDispatcher backDispatcher;
    public Toolbar toolbar;
    public RadioListAdapter radioAdapter;
    /**
     * loadRadios replaces this with a new empty list before it queues each request.
     */
    public ArrayList radioList;

    public static final int LIST_DEFAULT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        toolbar = findViewById(R.id.toolbar);
        try {
            InterstitialLoader.getInstance().load(this);

            String radioId = getIntent().getStringExtra("radioId");
            String radioName = getIntent().getStringExtra("radioName");

            toolbar.setTitle(radioName);
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.background_color));
            setSupportActionBar(toolbar);

            // Throws if there is no action bar. The catch below then skips the recycler, refresh
            // and back dispatcher setup.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            radioRecycler = findViewById(R.id.recRadioList);
            radioRecycler.setLayoutManager(new LinearLayoutManager(this));

            radioAdapter = new RadioListAdapter(this, new ArrayList<>());
            radioRecycler.setAdapter(radioAdapter);
            loadRadios(radioId);

            swipeRefresh = findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
            // The listener keeps the radioId read in onCreate, so each refresh asks for the same
            // id.
            swipeRefresh.setOnRefreshListener(new CallbackDispatcher(16, this, radioId));

            radioAdapter.clickListener = new DispatchFunction(6);

            backDispatcher = getOnBackPressedDispatcher();
            backDispatcher.addCallback(this, new BackCallback(4, this, true));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        RadioPlayerService.appContext = this;
    }

    /**
     * Sends up-navigation through the same dispatcher as the system back key, so the BackCallback
     * added in onCreate handles both.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        backDispatcher.onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void loadRadios(String radioId) {
        try {
            // The base URL and the key are decoded on every call. radioId is appended as it is, so
            // a missing extra becomes the text "null" in the query.
            String api = Decode.decode(ApiConfig.BASE_URL) + "index.php/endpoint/radio/getall/?&id=" + radioId + "&X-API-KEY=" + Decode.decode(ApiConfig.API_KEY);
            radioList = new ArrayList<>();

            // Two separate instances of one listener class serve as the success and the error
            // callbacks.
            JsonArrayRequest jsonReq = new JsonArrayRequest(api, new RadioListResponseListener(this), new RadioListResponseListener(this));
            MyApplication.getInstance().addToRequestQueue(jsonReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

package com.telvanex.radio.east.timor.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.encode.Decode;

import app.ui2.ActivityContainer;

import requests.RadioRequest;

import app.flow.SessionHolder;

import app.transport.DispatchFunction;

import java.util.ArrayList;
import java.util.Objects;

import colors.ColorHelper;

import listeners.RadioResponseHandler;

import app.radio.list.RadioListAdapter;

import ads.AdLoader;

import navigation.NavigationHandler;

import tasks.DelayedTask;

import config.ApiConfig;

/**
 * Lists radios for the id passed in the "radioId" extra, with swipe-to-refresh that reloads the
 * same id.
 */
public class RadioListActivity extends ActivityContainer {

    public RecyclerView radioRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public SessionHolder loader;
    public Toolbar toolbar;
    public RadioListAdapter radioAdapter;
    public ArrayList radioList;

    public static final int LIST_DEFAULT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        toolbar = findViewById(R.id.toolbar);
        try {
            AdLoader.getInstance().init(this);

            String radioId = getIntent().getStringExtra("radioId");
            String radioName = getIntent().getStringExtra("radioName");

            toolbar.setTitle(radioName);
            toolbar.setTitleTextColor(ColorHelper.getColor(this, R.color.background_color));
            setToolbar(toolbar);

            // Throws if there is no action bar. The catch below then skips the recycler, refresh
            // and loader setup.
            Objects.requireNonNull(getActivityHolder()).resetActionBar();
            getActivityHolder().setDisplayHomeAsUpEnabled(true);

            radioRecycler = findViewById(R.id.recRadioList);
            radioRecycler.setLayoutManager(new LinearLayoutManager(this));

            radioAdapter = new RadioListAdapter(this, new ArrayList<>());
            radioRecycler.setAdapter(radioAdapter);
            loadRadios(radioId);

            swipeRefresh = findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
            // A refresh reloads with the radioId captured at creation.
            swipeRefresh.setOnRefreshListener(new DelayedTask(16, this, radioId));

            radioAdapter.clickListener = new DispatchFunction(6);

            loader = getSessionHolder();
            // loader is assigned here and released in onSupportNavigateUp.
            loader.observe(this, new NavigationHandler(4, this, true));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume so the player service refers to the activity in front.
        RadioPlayerService.appContext = this;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        loader.release();
        return super.onSupportNavigateUp();
    }

    public final void loadRadios(String country) {
        try {
            // The id is concatenated without encoding, e.g. id "12" gives base +
            // "index.php/endpoint/radio/getall/?&id=12&X-API-KEY=" + key. A null id becomes the
            // text "null".
            String api = Decode.decode(ApiConfig.baseUrl) + "index.php/endpoint/radio/getall/?&id=" + country + "&X-API-KEY=" + Decode.decode(ApiConfig.apiKey);
            radioList = new ArrayList<>();

            // The same handler type serves both the success and error callbacks.
            RadioRequest jsonReq = new RadioRequest(api, new RadioResponseHandler(this), new RadioResponseHandler(this));
            MyApplication.getInstance().add(jsonReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

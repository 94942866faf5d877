/*
 * Holds the process-wide services that screens reach through the static fields and getInstance:
 * the Firebase analytics handle, the app-open ad manager, a Volley queue built on first use, and
 * the purchase, ad and country flags. onCreate runs before any activity, so instance, analytics
 * and appOpenManager are already set when the splash calls initialize, which needs appOpenManager
 * to load the ad. The IP-info lookup only starts in onCreate and answers later, so isRestricted
 * reads false until its callback sets it.
 */
package com.telvanex.radio.east.timor.activities;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telvanex.radio.east.timor.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nitesh.ipinfo.lib.GeoInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.loader.AppOpenAdManager;
import app.radio.ui.GeoInfoCallback;

/**
 * The application: holds the Volley request queue, analytics, the app-open ad manager and the
 * app-wide flags, and starts the IP-info lookup (answered in GeoInfoCallback).
 */
public class MyApplication extends Application {

    public static final String TAG = "MyApplication";

    public static MyApplication instance;
    public static FirebaseAnalytics analytics;

    // Purchase state. Every one starts false and nothing in the app sets it: the premium and
    // ad-free checks (About, More apps, the ad gates) stay in force.
    public static boolean isPremium = false;
    public static boolean isAdFree = false;
    public static boolean adFreeEnabled = false;
    public static boolean adFreeVerified = false;

    // adShown is true while the app-open ad is on screen; ActivityCategoryDetails skips its
    // interstitial while adShown or adLoading is set.
    public static boolean adShown = false;
    public static boolean adLoading = false;

    // Set by GeoInfoCallback when the IP-info lookup names a country in restrictedCountries.
    public static boolean isRestricted = false;
    // Lower-case country codes or names; none is listed.
    public static final List<String> restrictedCountries = new ArrayList<>();

    public RequestQueue requestQueue;
    public AppOpenAdManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance already answers for the lookup callback and anything else
        // started below.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        appOpenManager = new AppOpenAdManager();
        try {
            // A failure to start the lookup is only printed; isRestricted then stays false.
            GeoInfo.lookup(new GeoInfoCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    // Called by the splash: starts the ads SDK and loads the app-open ad it may show.
    public static void initialize(Context context) {
        try {
            // Both steps share one try, so if the SDK start throws, the app-open ad is not
            // requested either.
            MobileAds.initialize(context);
            getInstance().appOpenManager.loadAd(context, context.getString(R.string.admob_app_open_unit_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called by MainActivity once the notification permission is settled. The push messages
    // come through fcm.V1MessagingService, which sets up its own channel, so nothing more is
    // needed here.
    public static void initNotifications(MainActivity activity) {
    }

    public static boolean isRestrictedCountry(String country) {
        // The match is exact and case-sensitive: "TL" does not match "tl". While the list is
        // empty, every country gives false.
        return restrictedCountries.contains(country);
    }

    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, so the queue outlives any activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request carries the same tag, so the queue's cancelAll(TAG) would reach all of
        // them at once.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}

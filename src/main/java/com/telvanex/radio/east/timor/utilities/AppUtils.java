/*
 * Static helpers for converting HTML to plain text, building an ad request, computing an adaptive
 * banner size, opening the more-apps store page and running a callback on the main thread after a
 * delay. The banner size pairs a width in dp, taken from the ad container, with a height scaled
 * from standard banner ratios.
 */
package com.telvanex.radio.east.timor.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telvanex.radio.east.timor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.Serializable;

public class AppUtils implements Serializable {

    public static String htmlToText(String data) {
        // From Android 7 (N) the Html.fromHtml overload that takes a mode is used; earlier
        // releases use the single-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY).toString() :
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(data)).toString();
    }

    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    public static AdSize getAdSize(Activity context, FrameLayout frameLayout) {
        int adWidth;
        try {
            float adWidthPixels;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetric);
            float density = displayMetric.density;
            int layoutWidth = frameLayout.getWidth();
            // A container that has not been laid out yet reports width 0, so the full screen width
            // is used instead.
            if (layoutWidth == 0) {
                adWidthPixels = displayMetric.widthPixels;
            } else {
                adWidthPixels = layoutWidth;
            }
            // Pixels are converted to dp, for example 1080px at density 3.0 gives 360dp.
            adWidth = (int) (adWidthPixels / density);
        } catch (Exception e) {
            e.printStackTrace();
            // With width 0 the formula below gives height max(min(0, maxHeight), 50) = 50, so the
            // result is 0 by 50.
            adWidth = 0;
        }
        Resources resources;
        DisplayMetrics displayMetrics;
        int deviceHeight;
        // Resources come from the application context when one exists. If any link in this chain
        // is missing, the height becomes -1, which produces AdSize.INVALID.
        if (context != null && (resources = (context.getApplicationContext() != null
                ? context.getApplicationContext() : context).getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            deviceHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            deviceHeight = -1;
        }
        AdSize size;
        if (deviceHeight == -1) {
            size = AdSize.INVALID;
        } else {
            // Height scaled from the standard banner sizes, capped at 15% of the screen height and at least 50dp.
            int maxHeight = Math.min(90, Math.round(deviceHeight * 0.15F));
            // Worked example: width 360 is not above 432, so the height is round(360 / 320 * 50) =
            // 56. A 640dp-tall screen caps it at min(90, 96) = 90, and the floor is 50, so the
            // size is 360 by 56.
            int height = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F)
                    : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
                    50);
            size = new AdSize(adWidth, height);
        }
        // The size is marked adaptive in both branches before it is returned.
        size.adaptive = true;
        return size;
    }


    public static void openMoreApps(Context appContext) {
        try {
            String appUrl = appContext.getString(R.string.market_more_apps);
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
        } catch (ActivityNotFoundException anfe) {
            String playStoreLink = appContext.getString(R.string.play_more_apps);
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreLink)));
        }
    }

    public static void runDelayed(OnCompleteListener listener, int delay) {
        // The Handler is bound to the main looper, so onComplete runs on the UI thread after delay
        // milliseconds, whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(listener::onComplete, delay);
    }
}

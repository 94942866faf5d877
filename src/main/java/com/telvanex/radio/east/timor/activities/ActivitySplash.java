/*
 * Implements a launch screen that shows a progress bar and initializes MyApplication. It then
 * reads the int extra "i": when it is 1 it opens MainActivity at once; otherwise it schedules a
 * SplashTimeoutListener to run after 5000 ms. openMainActivity starts MainActivity as a fresh task
 * that carries this intent's extras, then finishes the splash. loadAppOpenAd asks the
 * application's appOpenManager to show an app-open ad, with an AppOpenCallback.
 */
package com.telvanex.radio.east.timor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.utilities.AppUtils;

import splash.SplashTimeoutListener;

import callbacks.AppOpenCallback;

public class ActivitySplash extends AppCompatActivity {

    public int launchMode = 0;

    public static final int SPLASH_DEFAULT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend past the screen edges, under the
        // system bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        setContentView(R.layout.activity_splash);
        try {

            ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);

            MyApplication.initialize(this);

            ProgressBar progressBar2 = findViewById(R.id.progressBar);
            progressBar2.setVisibility(View.VISIBLE);

            try {
                // When the extra is missing, SPLASH_DEFAULT (0) is used, which takes the delayed
                // path.
                launchMode = getIntent().getIntExtra("i", SPLASH_DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (launchMode == 1) {
                openMainActivity();
            } else {
                // Math.random() is in [0, 1), so the expression spans [1, 51) and the cast
                // truncates it to 1 through 50.
                int randomNumber = (int) (Math.random() * 50 + 1);
                AppUtils.runDelayed(new SplashTimeoutListener(randomNumber, 2, this), 5000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void openMainActivity() {
        try {
            Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the existing task, so back from
            // MainActivity cannot return to the splash.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The launcher's extras (e.g. a push message's "link") go on to MainActivity.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void loadAppOpenAd() {
        try {
            MyApplication application = ((MyApplication) getApplication());
            AppOpenCallback appOpenCallback = new AppOpenCallback(13, this);
            application.appOpenManager.showAdIfAvailable(this, MyApplication.getInstance().getResources().getString(R.string.admob_app_open_unit_id), appOpenCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * Starts the app from the splash and checks where it ends up. From the launcher it must reach
 * MainActivity with RecentFragment in its container. Given a link extra, it must produce a browser
 * view intent, which Host records in outside.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.recent.RecentFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenMainScreenWithHome() throws Exception {
        Host host = new Host();
        host.launch(new Intent(Intent.ACTION_MAIN).setClass(host.app, ActivitySplash.class));
        assertTrue(host.top() instanceof ActivitySplash);
        // 7000 ms of real time lets the splash finish and hand over to the main screen.
        Activity top = host.run(7000);
        assertTrue(top instanceof MainActivity);
        assertTrue(((AppCompatActivity) top).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentFragment);
    }

    @Test
    public void linkExtraThroughTheSplashOpensTheBrowser() throws Exception {
        Host host = new Host();
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1).putExtra("link", "https://example.org/news"));
        host.run(500);
        // Takes the newest entry in outside, since an intent for another app is kept there instead
        // of being launched.
        Intent view = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/news"), view.getData());
    }
}

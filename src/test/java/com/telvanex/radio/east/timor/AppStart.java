/*
 * A Robolectric run that starts the app, lets it run for a set time and records what ends up on
 * screen. Host launches the app and returns the activity on top. The decor view of that activity's
 * window is then walked for text and drawn into a bitmap.
 */
package com.telvanex.radio.east.timor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The app's start (README): launches the launcher activity under Robolectric against the API stand-in,
 * runs it like a device for -Dstart.seconds (default 12), then writes the visible screen's text to
 * target/screen.txt and a picture of its window to target/screen.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        // The time comes from the system property start.seconds: -Dstart.seconds=30 gives 30000
        // ms, and no property gives 12000.
        Activity top = host.launch(1000L * Integer.getInteger("start.seconds", 12));
        View window = top.getWindow().getDecorView();
        // The target directory must already exist, or opening the file throws
        // FileNotFoundException.
        try (PrintWriter out = new PrintWriter("target/screen.txt")) {
            out.println(top.getClass().getSimpleName());
            dump(window, out);
        }
        // A window with zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void dump(View view, PrintWriter out) {
        // A view that is not shown ends the walk for its whole subtree.
        if (!view.isShown()) return;
        // Every TextView subclass with text is listed, buttons and edit fields included, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

/*
 * Handles taps on the about screen's rows and picks one of eight behaviours from the integer code
 * fixed at construction. AboutFragment creates one instance per row and passes itself and the
 * code, so the codes used there must match the cases here. Most codes open a URL or a mail address
 * taken from string resources through an ACTION_VIEW or ACTION_SENDTO intent. Code 0 shows the
 * bundled privacy text in a dialog, and code 6 and every unmatched code hand off to helpers on
 * MainActivity and AppUtils.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.utilities.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import androidx.appcompat.app.AlertDialog;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 6 have their own cases, and any other value, such as the
     * 7 given to the more-apps row, takes the default.
     */
    public final int action;
    public final AboutFragment fragment;

    public AboutClickListener(AboutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AboutFragment aboutFragment = this.fragment;
        switch (action) {
            case 0:
                try {
                    // Code 0 builds a dialog whose only view is a WebView that shows the privacy
                    // text read from the app's assets.
                    AlertDialog.Builder builder = new AlertDialog.Builder(aboutFragment.requireContext());
                    WebView webView = new WebView(aboutFragment.requireContext());
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setWebViewClient(new WebViewClient());
                    webView.getSettings().setJavaScriptEnabled(true);
                    AssetManager assets = aboutFragment.requireContext().getAssets();
                    try {
                        InputStream input = assets.open("privacy.txt");
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
                        StringBuilder stringBuilder = new StringBuilder();
                        // readLine strips line terminators, so the lines are joined with nothing
                        // between them; because the text is loaded as HTML below, any line breaks
                        // must come from markup rather than from the file's newlines.
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            stringBuilder.append(readLine);
                        }
                        bufferedReader.close();
                        // The whole file is read before loading because loadData takes the
                        // complete content at once; the MIME type makes the WebView render it as
                        // HTML.
                        webView.loadData(stringBuilder.toString(), "text/html", "UTF-8");
                        builder.setView(webView);
                        String closeButton = aboutFragment.requireContext().getString(R.string.alert_dialog_close);
                        DismissClickListener dismiss = new DismissClickListener();
                        builder.setPositiveButton(closeButton, dismiss);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    builder.create().show();
                } catch (ActivityNotFoundException e2) {
                    try {
                        Uri uri = Uri.parse(aboutFragment.getString(R.string.privacy_policy_url));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        aboutFragment.startActivity(intent);
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }
                return;
            case 1:
                // Codes 1 to 4 each parse the URL string resource for their row and hand it to
                // whichever app handles ACTION_VIEW for it.
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutFragment.getResources().getString(R.string.website_url)));
                aboutFragment.startActivity(launchIntent);
                return;
            case 2:
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutFragment.getResources().getString(R.string.facebook_url)));
                aboutFragment.startActivity(facebookIntent);
                return;
            case 3:
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutFragment.getResources().getString(R.string.twitter_url)));
                aboutFragment.startActivity(twitterIntent);
                return;
            case 4:
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutFragment.getResources().getString(R.string.instagram_url)));
                aboutFragment.startActivity(instagramIntent);
                return;
            case 5:
                // ACTION_SENDTO with a mailto: URI limits the choice to apps that send mail; the
                // address comes from email_address, and about_contact becomes the chooser's title,
                // not a mail subject.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + aboutFragment.getResources().getString(R.string.email_address)));
                String emailSubject = aboutFragment.requireContext().getString(R.string.about_contact);
                aboutFragment.startActivity(Intent.createChooser(emailIntent, emailSubject));
                return;
            case 6:
                MainActivity.openStoreListing(aboutFragment.requireContext());
                return;
            // Covers code 7 and any other code not listed above.
            default:
                AppUtils.openMoreApps(aboutFragment.requireContext());
                return;

        }
    }
}

/*
 * Carries out the favorite toggle or the share action chosen from the favorites screen's options
 * sheet. It reads the label, database, activity and sheet from the fragment's shared fields, and
 * the station is fixed when the listener is built.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.AppUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Click handler for the options sheet. Action 0 sets or unsets the favorite according to
 * favoriteLabel, and any other action shares the station.
 */
public final class RadioOptionListener implements View.OnClickListener {
    public final FavoritesFragment fragment;
    public final Radio radio;
    public final int action;

    public RadioOptionListener(FavoritesFragment favoritesFragment, Radio radio, int opt) {
        this.action = opt;
        this.fragment = favoritesFragment;
        this.radio = radio;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The option is matched by its text, so favoriteLabel must equal one of these
                // string resources. Any other value only dismisses the sheet.
                if (fragment.favoriteLabel.equals(fragment.getString(R.string.option_set_favorite))) {
                    // With no database handler nothing is written, but the sheet is still
                    // dismissed below.
                    if (fragment.databaseHandler != null) {
                        // A station with an empty genre or name is not added, and no toast is
                        // shown.
                        if (!radio.genre.isEmpty() && !radio.name.isEmpty()) {
                            // The favorite is stored as a new Radio built from the name, stream
                            // URL, logo URL, website and genre.
                            Radio radio = new Radio(this.radio.name, this.radio.streamUrl, this.radio.logoUrl, this.radio.website, this.radio.genre);
                            fragment.databaseHandler.addFavorite(radio);
                            Toast.makeText(fragment.activity, fragment.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (fragment.favoriteLabel.equals(fragment.getString(R.string.option_unset_favorite))) {
                    if (fragment.databaseHandler != null) {
                        // Only the name is copied into the object handed to removeFavorite.
                        Radio newRadio = new Radio(this.radio.name);
                        fragment.databaseHandler.removeFavorite(newRadio);
                        Toast.makeText(fragment.activity, fragment.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                        try {
                            FragmentManager fragmentManager = fragment.getParentFragmentManager();
                            try {
                                // Detaching and attaching the fragment rebuilds its view, but
                                // commit only schedules that work, so onResume is called directly
                                // below to reload the list at once.
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.detach(fragment);
                                fragmentTransaction.attach(fragment);
                                fragmentTransaction.commit();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            fragment.onResume();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Runs after either branch, and also when the label matches neither option.
                fragment.bottomSheet.dismiss();
                break;
            default:
                try {
                    // The shared text is the stream URL, a blank line, the share message, a blank
                    // line and a store listing link built from the app's package name, with each
                    // HTML string turned into plain text first.
                    String streamString = AppUtils.htmlToText(radio.streamUrl);
                    String shareText = AppUtils.htmlToText(fragment.activity.getResources().getString(R.string.share_content));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, streamString + "\n\n" + shareText + "\n\n" + "https://play.google.com/store/apps/details?id=" + fragment.requireContext().getPackageName());
                    intent.setType("text/plain");
                    // Started without a chooser; if no app handles the intent, the exception is
                    // printed and nothing else happens.
                    fragment.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }
}

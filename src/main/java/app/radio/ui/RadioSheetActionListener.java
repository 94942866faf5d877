/*
 * Handles the favorite and share buttons of the search screen's station sheet built by
 * RadioSelectListener. Mode 0 adds or removes the station through search.databaseHandler, which
 * RadioSelectListener creates when it opens the sheet. Any other mode sends the station as plain
 * text through an ACTION_SEND intent. Both paths dismiss search.bottomSheet afterwards, so the
 * sheet must be open when a click arrives.
 */
package app.radio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.AppUtils;

public final class RadioSheetActionListener implements View.OnClickListener {

    /**
     * 0 for the favorite button, and any other value for share.
     */
    public final int mode;
    public final ActivitySearch search;
    public final Radio radio;

    public RadioSheetActionListener(ActivitySearch search, Radio radio, int mode) {
        this.mode = mode;
        this.search = search;
        this.radio = radio;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // favoriteLabel is set by RadioSelectListener to the set or unset favorite label.
                // Text matching neither changes nothing, but the sheet still closes.
                if (search.favoriteLabel.equals(search.getString(R.string.option_set_favorite))) {
                    // add favorite logic
                    if (!radio.genre.isEmpty() && !radio.name.isEmpty()) {
                        // A new Radio copies the five fields, in the same order, instead of
                        // storing the passed object.
                        search.databaseHandler.addFavorite(new Radio(radio.name, radio.streamUrl, radio.logoUrl, radio.website, radio.genre));
                        Toast.makeText(search.getApplicationContext(), search.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    }
                } else if (search.favoriteLabel.equals(search.getString(R.string.option_unset_favorite))) {
                    // remove favorite logic
                    search.databaseHandler.removeFavorite(new Radio(radio.name));
                    // The Radio passed for removal carries only radio.name.
                    Toast.makeText(search.getApplicationContext(), search.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                }
                // Close bottom sheet
                search.bottomSheet.dismiss();
            }
            default -> {
                String text = AppUtils.htmlToText(radio.streamUrl);
                String shareContent = search.getResources().getString(R.string.share_content);
                // The text is radio.streamUrl with HTML stripped, a blank line, the share_content
                // string with HTML stripped, a blank line, and the store page address ending in
                // this app's package name.
                String shareString = text + "\n\n" + AppUtils.htmlToText(shareContent) + "\n\n" + "https://play.google.com/store/apps/details?id=" + search.getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                shareIntent.setType("text/plain");
                // The intent is started from the activity, so no new-task flag is needed.
                search.startActivity(shareIntent);
                search.bottomSheet.dismiss();
            }
        }
    }
}

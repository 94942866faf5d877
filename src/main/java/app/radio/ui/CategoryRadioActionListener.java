/*
 * Handles the two buttons of a station's bottom sheet on the category details screen. Mode 0 adds
 * the station to favorites or removes it, and any other mode shares it as plain text. Both paths
 * dismiss details.bottomSheet afterwards. The favorite branch reads details.favoriteLabel, so that
 * label must already match one of the two option strings when the click arrives.
 */
package app.radio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.AppUtils;

public final class CategoryRadioActionListener implements View.OnClickListener {

    /**
     * 0 for the favorite button, and any other value for share.
     */
    public final int mode;
    public final ActivityCategoryDetails details;
    public final Radio radio;

    public CategoryRadioActionListener(ActivityCategoryDetails details, Radio radio, int mode) {
        this.mode = mode;
        this.details = details;
        this.radio = radio;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // The shown label decides the action: the set label adds the station and the unset
                // label removes it.
                if (details.favoriteLabel.equals(details.getString(R.string.option_set_favorite))) {
                    // add favorite logic
                    if (!radio.genre.isEmpty() && !radio.name.isEmpty()) {
                        // A new Radio is built from the five fields instead of storing the passed
                        // object. A station with an empty genre or name is skipped with no toast.
                        details.databaseHandler.addFavorite(new Radio(radio.name, radio.streamUrl, radio.logoUrl, radio.website, radio.genre));
                        Toast.makeText(details.getApplicationContext(), details.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    }
                } else if (details.favoriteLabel.equals(details.getString(R.string.option_unset_favorite))) {
                    // remove favorite logic
                    details.databaseHandler.removeFavorite(new Radio(radio.name));
                    // The Radio passed for removal carries only radio.name.
                    Toast.makeText(details.getApplicationContext(), details.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                }
                // The sheet closes on every mode 0 path, including a skipped station and a label
                // that matches neither string.
                details.bottomSheet.dismiss();
            }
            default -> {
                String text = AppUtils.htmlToText(radio.streamUrl);
                String shareContent = details.getResources().getString(R.string.share_content);
                // The text is radio.streamUrl with HTML stripped, a blank line, the share_content
                // string with HTML stripped, a blank line, then the app's store page address
                // ending in the package name.
                String shareString = text + "\n\n" + AppUtils.htmlToText(shareContent) + "\n\n" + "https://play.google.com/store/apps/details?id=" + details.getPackageName();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                shareIntent.setType("text/plain");
                // ACTION_SEND with type text/plain lets the system offer apps that accept shared
                // text. The call runs on the activity, so no new-task flag is needed.
                details.startActivity(shareIntent);

                details.bottomSheet.dismiss();
            }
        }
    }
}

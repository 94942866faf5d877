/*
 * Reads fragment state set up before the sheet opened. favoriteLabel decides between adding and
 * removing, databaseHandler performs the write, and bottomSheet is dismissed after either action.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.AppUtils;

/**
 * Handles a tap on a bottom-sheet option for one radio. Action 0 toggles the favorite, and any
 * other action shares.
 */
public final class RadioOptionClickListener implements View.OnClickListener {

    public final int action;
    public final RadioListFragment fragment;
    public final Radio radio;

    public RadioOptionClickListener(RadioListFragment fragment, Radio radio, int action) {
        this.action = action;
        this.fragment = fragment;
        this.radio = radio;

    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // favoriteLabel must be non-null and exactly equal to one of the two option
                // strings. If it matches neither, nothing is stored but the sheet still closes.
                if (fragment.favoriteLabel.equals(fragment.getActivity().getString(R.string.option_set_favorite))) {
                    // Adding needs a non-empty genre and name, otherwise the tap does nothing but
                    // close the sheet.
                    if (!radio.genre.isEmpty() && !radio.name.isEmpty()) {
                        fragment.databaseHandler.addFavorite(new Radio(radio.name, radio.streamUrl, radio.logoUrl, radio.website, radio.genre));
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    }
                } else if (fragment.favoriteLabel.equals(fragment.getActivity().getString(R.string.option_unset_favorite))) {
                    // Removal passes a Radio built from the name alone.
                    fragment.databaseHandler.removeFavorite(new Radio(radio.name));
                    Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                }
                fragment.bottomSheet.dismiss();
                break;
            default:
                String body = AppUtils.htmlToText(radio.streamUrl);
                String subject = AppUtils.htmlToText(fragment.getActivity().getResources().getString(R.string.share_content));
                // The shared text is the converted streamUrl text, a blank line, the converted
                // share text, a blank line, and the store page address for this app's package
                // name.
                body = body + "\n\n" + subject + "\n\nhttps://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                sendIntent.setType("text/plain");
                // The intent is started directly, without a chooser, and carries plain text only.
                fragment.getActivity().startActivity(sendIntent);

                fragment.bottomSheet.dismiss();
                break;
        }
    }
}

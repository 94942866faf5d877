/*
 * Reacts to a station picked on the search screen, and mode chooses the action. Mode 0 plays the
 * station through RadioPlayerService. A station already streaming is left alone and a different
 * one replaces it. When nothing plays, the station is set and started through the bound service or
 * search.togglePlayback. Any other mode builds a bottom sheet with favorite and share buttons
 * wired to RadioSheetActionListener. It then looks the station up among favorites to label the
 * favorite button and set search.favoriteLabel, which that listener compares on click.
 */
package app.radio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;

import java.util.ArrayList;

import app.radio.list.RadioCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.listeners.SheetDismissListener;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import androidx.core.content.ContextCompat;

public final class RadioSelectListener implements RadioCallback {

    /**
     * 0 plays the station, and any other value opens its option sheet.
     */
    public final int mode;
    public final ActivitySearch search;

    public RadioSelectListener(ActivitySearch search, int mode) {
        this.mode = mode;
        this.search = search;
    }

    @Override
    public final void onSelected(Radio radio) {
        switch (mode) {
            case 0 -> {
                // The current stream URL is captured before any setStation call, so every
                // comparison below uses the station that was current when the tap arrived.
                final String currentUrl = RadioPlayerService.currentRadio.streamUrl;
                final boolean isActuallyPlaying = RadioPlayerService.isPlaying();
                if (isActuallyPlaying) {
                    // Tapping the station that is already playing does nothing, because stations
                    // are compared by stream URL.
                    if (!radio.streamUrl.equals(currentUrl)) {
                        // Another screen may have started the playing station before this one was
                        // bound, so the running service is taken when playerService is still null.
                        if (search.playerService == null) search.playerService = RadioPlayerService.instance;
                        // The old stream is paused before the new station is set, and play starts
                        // only after the switch.
                        search.playerService.pause();
                        RadioPlayerService.setStation(search, radio, 3);
                        search.playerService.play();
                    }
                } else {
                    // When nothing plays, the station is always set first and then started in one
                    // of three ways.
                    RadioPlayerService.setStation(search, radio, 3);
                    // A bound service with the same URL and an unbound service both go through
                    // togglePlayback(true). Only a bound service with a different station calls
                    // play directly.
                    if (search.playerService != null && radio.streamUrl.equals(currentUrl)) {
                        search.togglePlayback(true);
                    } else if (search.playerService == null) {
                        search.togglePlayback(true);
                    } else {
                        search.playerService.play();
                    }
                }
            }
            default -> {
                // Each selection replaces search.bottomSheet with a new dialog, so dismiss calls
                // from the sheet's buttons act on the latest one.
                search.bottomSheet = new BottomSheetDialog(search);
                View bottomSheetView = search.getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
                ImageView sheetImageView = bottomSheetView.findViewById(R.id.sheet_radio_image);
                ImageView favIcon = bottomSheetView.findViewById(R.id.img_favorite);
                ImageView shareIcon = bottomSheetView.findViewById(R.id.img_share);
                TextView title = bottomSheetView.findViewById(R.id.sheet_radio_name);
                TextView category = bottomSheetView.findViewById(R.id.sheet_category_name);
                TextView shareText = bottomSheetView.findViewById(R.id.txt_share);
                TextView favText = bottomSheetView.findViewById(R.id.txt_favorite);

                // The sheet image request is built from radio.website. R.mipmap.ic_launcher is
                // set as its placeholder before sheetImageView is passed.
                RequestCreator request = Picasso.get()
                        .load(radio.website);
                request.placeholder(R.mipmap.ic_launcher);
                request.into(sheetImageView);
                // The title shows radio.streamUrl and the category line shows radio.logoUrl. The
                // share text in RadioSheetActionListener also starts from streamUrl.
                title.setText(radio.streamUrl);
                category.setText(radio.logoUrl);
                // The set label shown here is corrected below once the favorites lookup has run.
                favText.setText(search.getResources().getString(R.string.option_set_favorite));

                shareText.setText(search.getResources().getString(R.string.option_set_share));

                // Theme value 1 turns the three texts and both icons grey_dark, and any other
                // value keeps the layout's colours.
                if (search.userData.getInt("select_theme_new") == 1) {
                    title.setTextColor(ContextCompat.getColor(search, R.color.grey_dark));
                    favText.setTextColor(ContextCompat.getColor(search, R.color.grey_dark));
                    shareText.setTextColor(ContextCompat.getColor(search, R.color.grey_dark));
                    favIcon.setColorFilter(ContextCompat.getColor(search, R.color.grey_dark));
                    shareIcon.setColorFilter(ContextCompat.getColor(search, R.color.grey_dark));
                }

                LinearLayout favorite = bottomSheetView.findViewById(R.id.btn_favorite);
                LinearLayout shareBtn = bottomSheetView.findViewById(R.id.btn_share);
                // Both listeners hold this radio: mode 0 handles the favorite button and mode 1
                // handles share.
                favorite.setOnClickListener(new RadioSheetActionListener(search, radio, 0));
                shareBtn.setOnClickListener(new RadioSheetActionListener(search, radio, 1));

                // staticBannerAd is only set once MainActivity's banner has failed to load; while
                // it is null the sheet still opens.
                try {
                    MainActivity.staticBannerAd.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                search.bottomSheet.setContentView(bottomSheetView);
                search.bottomSheet.show();
                // The mode 2 SheetDismissListener runs whenever this dialog is dismissed, whether
                // from a button or by the user.
                search.bottomSheet.setOnDismissListener(new SheetDismissListener(search, 2));

                // Label the favorite button by whether the station is already saved
                search.databaseHandler = new DatabaseHandler(search);
                // Only the first match is checked, and its name must equal radio.name exactly.
                // Otherwise the label stays on set favorite and favoriteLabel keeps its earlier
                // value.
                ArrayList<Radio> radios = search.databaseHandler.findFavorite(radio.name);
                // An empty result keeps the set label and stores it in favoriteLabel, so the next
                // click adds the station.
                if (radios.size() == 0) {
                    favText.setText(search.getResources().getString(R.string.option_set_favorite));
                    // RadioSheetActionListener compares favoriteLabel to decide between adding and
                    // removing.
                    search.favoriteLabel = favText.getText();
                } else {
                    // The list has at least one entry in this branch.
                    final Radio rad = radios.get(0);

                    if (rad.name.equals(radio.name)) {
                        favText.setText(search.getResources().getString(R.string.option_unset_favorite));
                        // Storing the unset label makes the next click on the favorite button
                        // remove the station.
                        search.favoriteLabel = favText.getText();
                    }
                }
            }
        }
    }
}

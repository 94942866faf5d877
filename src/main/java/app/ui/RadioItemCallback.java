/*
 * Handles taps, swipe refresh and delayed reload for a FavoritesFragment, and an action code
 * chooses what onSelected does. With action 0, a tapped radio is reported to the API and then
 * started, switched or paused through the static RadioPlayerService state, which drives
 * MainActivity's playback state. With any other action, a bottom sheet offers favorite and share
 * options. The sheet code writes the fragment's bottomSheet, databaseHandler and favoriteLabel,
 * which the option listeners read later. onRefresh schedules a second instance whose onComplete
 * refreshes the fragment and stops the spinner.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.telvanex.radio.east.timor.utilities.OnCompleteListener;
import com.telvanex.radio.east.timor.utilities.encode.Decode;
import com.telvanex.radio.east.timor.utilities.network.ApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.listeners.SheetDismissListener;
import app.api.ApiCallback;
import app.config.ApiConfig;
import app.radio.list.RadioCallback;

public final class RadioItemCallback implements RadioCallback, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener {

    /**
     * Only the value 0 selects playback in onSelected, and every other value opens the options
     * sheet.
     */
    public final int action;
    public final FavoritesFragment host;

    public RadioItemCallback(FavoritesFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onComplete() {
        try {
            // onResume is invoked directly, outside the lifecycle, before the adapter is notified.
            // Any exception is only logged, which can leave the spinner running.
            host.onResume();
            host.adapter.notifyDataSetChanged();
            host.swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSelected(Radio radio) {
        switch (action) {
            case 0:
                String radioId = radio.name;
                try {
                    // A failure while decoding the key or enqueueing the report is only logged,
                    // and playback handling still goes ahead.
                    ApiClient.getInstance().recordPlay(radioId, Decode.decode(ApiConfig.API_KEY)).enqueue(new ApiCallback(2, host));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no service instance, the tap only records the play.
                if (RadioPlayerService.instance != null) {
                    if (RadioPlayerService.isPlaying()) {
                        // currentRadio is read without a null check, so it must be set whenever
                        // isPlaying returns true.
                        String oldStreamUrl = RadioPlayerService.currentRadio.streamUrl;
                        String newStreamUrl = radio.streamUrl;
                        // Streams are compared by URL. A different URL stops, switches and
                        // restarts, while tapping the radio already playing only pauses it.
                        if (!newStreamUrl.equals(oldStreamUrl)) {
                            ((MainActivity) host.activity).setPlaybackState(false);
                            RadioPlayerService.setStation(host.getActivity(), radio, 1);
                            ((MainActivity) host.activity).setPlaybackState(true);
                        } else {
                            ((MainActivity) host.activity).setPlaybackState(false);
                        }
                    } else {
                        // When nothing is playing, the station is set and playback is marked as
                        // started.
                        RadioPlayerService.setStation(host.getActivity(), radio, 1);
                        ((MainActivity) host.activity).setPlaybackState(true);
                    }
                }
                break;
            default:
                try {
                    host.bottomSheet = new BottomSheetDialog(host.getActivity());
                    View layout = host.getActivity().getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
                    ImageView imageRadio = layout.findViewById(R.id.sheet_radio_image);
                    ImageView imageFavorite = layout.findViewById(R.id.img_favorite);
                    ImageView imageShare = layout.findViewById(R.id.img_share);
                    TextView txtRadioName = layout.findViewById(R.id.sheet_radio_name);
                    TextView txtCategory = layout.findViewById(R.id.sheet_category_name);
                    TextView txtShare = layout.findViewById(R.id.txt_share);
                    TextView txtFavorite = layout.findViewById(R.id.txt_favorite);

                    // The image comes from the website field, and the launcher icon shows while it
                    // loads.
                    RequestCreator imageRequest = Picasso.get().load(radio.website);
                    imageRequest.placeholder(R.mipmap.ic_launcher);
                    imageRequest.into(imageRadio);

                    // The sheet shows streamUrl in the name slot and logoUrl in the category slot,
                    // as the fields stand.
                    txtRadioName.setText(radio.streamUrl);
                    txtCategory.setText(radio.logoUrl);
                    txtFavorite.setText(host.requireContext().getString(R.string.option_set_favorite));
                    txtShare.setText(host.requireContext().getString(R.string.option_set_share));

                    // Theme value 1 tints the three labels and both icons grey_dark, while other
                    // values keep the layout colors.
                    if (host.userData.getInt("select_theme_new") == 1) {
                        txtRadioName.setTextColor(ContextCompat.getColor(host.getActivity(), R.color.grey_dark));
                        txtFavorite.setTextColor(ContextCompat.getColor(host.getActivity(), R.color.grey_dark));
                        txtShare.setTextColor(ContextCompat.getColor(host.getActivity(), R.color.grey_dark));
                        imageFavorite.setColorFilter(ContextCompat.getColor(host.getActivity(), R.color.grey_dark));
                        imageShare.setColorFilter(ContextCompat.getColor(host.getActivity(), R.color.grey_dark));
                    }
                    final LinearLayout option_favorite = layout.findViewById(R.id.btn_favorite);
                    final LinearLayout option_share = layout.findViewById(R.id.btn_share);
                    // Each option gets its own listener for the same radio: code 0 on the favorite
                    // button and code 1 on the share button.
                    option_favorite.setOnClickListener(new RadioOptionListener(host, radio, 0));
                    option_share.setOnClickListener(new RadioOptionListener(host, radio, 1));

                    host.bottomSheet.setContentView(layout);
                    host.bottomSheet.show();
                    // The dismiss listener is attached after show and tagged with code 3.
                    host.bottomSheet.setOnDismissListener(new SheetDismissListener(host, 3));

                    // A new DatabaseHandler is stored on the fragment each time the sheet opens,
                    // replacing any earlier one.
                    host.databaseHandler = new DatabaseHandler(host.requireContext());
                    ArrayList<Radio> favoriteRadios = host.databaseHandler.findFavorite(radio.name);
                    // favoriteLabel is the label the option handler compares. If the first match
                    // has a different name, neither branch runs and favoriteLabel keeps its
                    // earlier value.
                    if (favoriteRadios.size() == 0) {
                        txtFavorite.setText(host.requireContext().getString(R.string.option_set_favorite));
                        host.favoriteLabel = txtFavorite.getText();
                    } else if (favoriteRadios.get(0).name.equals(radio.name)) {
                        txtFavorite.setText(host.requireContext().getString(R.string.option_unset_favorite));
                        host.favoriteLabel = txtFavorite.getText();
                    }
                } catch (Exception e) {
                    // Any failure while building the sheet is only logged, and the sheet may
                    // already be showing by then.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // Schedules a new callback for the same fragment with a 3000 ms delay. Only its onComplete
        // runs, which reloads the list; action 3 is not read there.
        AppUtils.runDelayed(new RadioItemCallback(host, 3), 3000);
    }
}

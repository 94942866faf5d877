package app.radio.list;

import android.content.Intent;
import android.view.View;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.models.Radio;

import app.ads.loader.ScreenTracker;
import app.ui.CategoryFragment;
import shared.CallbackDispatcher;
import com.google.gson.Gson;

/**
 * The click listener of a category tile (mode 0); any other mode does nothing.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int mode;

    /**
     * For mode 0, first is a CategoryAdapter and second a Radio.
     */
    public ClickDispatcher(int mode, Object first, Object second) {
        super();
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0 -> {
                CategoryAdapter cat = (CategoryAdapter) this.first;
                Radio radio = (Radio) this.second;

                if (cat.host != null) {
                    CategoryFragment fragment = cat.host.owner;
                    // Example: starting at 1, taps one to three open details and raise the count
                    // to 4. The fourth tap shows the ad and sets it back to 1.
                    int tapCount = fragment.tapCount;

                    // At a count of 4 the action goes through an ad and the count restarts.
                    if (tapCount == 4) {
                        // On the ad path no intent is started here; the fragment and radio are
                        // handed to CallbackDispatcher.
                        ScreenTracker.getInstance().showAdThen(new CallbackDispatcher(18, fragment, radio));
                        fragment.tapCount = 1;
                    } else {
                        fragment.tapCount = tapCount + 1;
                        try {
                            Intent intent = new Intent(fragment.requireContext(), ActivityCategoryDetails.class);
                            // The receiving activity must read the radio as JSON under this same
                            // key.
                            intent.putExtra("key.EXTRA_OBJC", new Gson().toJson(radio));
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}

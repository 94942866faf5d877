/*
 * Keeps the MainActivity it is given and forwards onDismissed to that activity's showFavorites.
 * The activity stays referenced for as long as this callback is held.
 */
package callbacks;

import com.telvanex.radio.east.timor.activities.MainActivity;

/**
 * Runs after the favourites interstitial is closed (or at once when none is ready): the drawer's
 * Favourites item then shows the favourites screen.
 */
public final class FavoritesCallback implements DismissCallback {
    public final MainActivity activity;

    public FavoritesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
        activity.showFavorites();
    }
}

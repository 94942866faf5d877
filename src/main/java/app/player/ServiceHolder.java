package app.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

/**
 * Keeps a fixed reference to the player service, set once in the constructor.
 * It is the Picasso Target of the station image in RadioPlayerService.updateNotification: the
 * loaded image goes into both notification views, and notification 1 is posted again.
 */
public final class ServiceHolder implements Target {
    public final RadioPlayerService service;

    public ServiceHolder(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            service.bigNotificationView.setImageViewBitmap(R.id.iv_player_station_logo, bitmap);
            service.smallNotificationView.setImageViewBitmap(R.id.iv_small_notification_player_station_logo, bitmap);
            service.notificationManager.notify(1, service.notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The views keep the launcher icon they were built with.
     */
    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

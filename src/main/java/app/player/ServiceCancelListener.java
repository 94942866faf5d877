/*
 * When a dialog is cancelled, asks the held service to stop itself, then dismisses that dialog;
 * the service reference is fixed at construction.
 */
package app.player;

import android.content.DialogInterface;

import com.telvanex.radio.east.timor.services.RadioPlayerService;

public final class ServiceCancelListener implements DialogInterface.OnCancelListener {
    public final RadioPlayerService service;

    public ServiceCancelListener(RadioPlayerService radioPlayerService) {
        this.service = radioPlayerService;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.service.stopSelf();
        dialogInterface.dismiss();
    }
}

/*
 * Handles a dialog click according to flag. A flag of 0 quits the app by finishing the activity,
 * stopping the player service and ending the process. A flag of 1 goes home, and every flag other
 * than 0 makes the banner visible.
 */
package app.radio.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int flag;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int flag) {
        this.flag = flag;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.flag) {
            case 0:
                activity.finish();
                // The service stop is requested before killProcess, because code placed after the
                // kill may never run.
                Intent intent = new Intent(activity, RadioPlayerService.class);
                activity.stopService(intent);
                Process.killProcess(Process.myPid());
                System.exit(0);
                return;
            case 1:
                activity.goHome();
                activity.bannerAd.setVisibility(View.VISIBLE);
                return;
            default:
                activity.bannerAd.setVisibility(View.VISIBLE);
                return;
        }
    }
}

/*
 * Handles consent form dismissal according to type. Type 0 shows any error message as a toast on a
 * MainActivity. Any other type forwards the error to a ConsentUpdateListener, so the stored-status
 * check and any ad start run again.
 */
package app.radio.ui;

import android.widget.Toast;

import com.telvanex.radio.east.timor.activities.MainActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ToastResultCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int type;
    /**
     * Its runtime class must match type: MainActivity for 0 and ConsentUpdateListener otherwise,
     * or the cast below throws ClassCastException.
     */
    public final Object target;

    public ToastResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onConsentFormDismissed(FormError consentError) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // A null error means no toast is shown.
                if (consentError != null) {
                    Toast.makeText(mainActivity, consentError.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                ((ConsentUpdateListener) this.target).onConsentInfoResult(consentError);
                return;
        }
    }
}

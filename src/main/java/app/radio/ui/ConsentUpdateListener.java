/*
 * Handles the result of a consent information request. It logs any error, reads the stored consent
 * status, and starts ads only when that status permits. onFinished shows the activity's fragment.
 */
package app.radio.ui;

import android.util.Log;

import com.telvanex.radio.east.timor.activities.MainActivity;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateListener {
    public final MainActivity activity;

    public ConsentUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onConsentInfoResult(FormError consentError) {
        // Without stored preferences the status stays 0, which is ConsentStatus.UNKNOWN, so ads
        // are not started.
        int consentStatus = 0;
        if (consentError != null) {
            // The error is only logged; the status check below still runs, so a status stored
            // earlier can still start ads.
            Log.w("MainActivity", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }
        zzj consentInformation = (zzj) activity.consentManager.consentInformation;
        if (consentInformation.hasPreferences()) {
            consentStatus = consentInformation.store.preferences.getInt("consent_status", 0);
        }
        // Only a stored status of not required or obtained starts ads.
        if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            activity.initAds();
        }
    }

    public final void onFinished() {
        this.activity.showFragment();
    }
}

package app.radio.ui;

import android.util.Log;

import com.telvanex.radio.east.timor.activities.MainActivity;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.FormError;

public final class ConsentUpdateListener {
    public final MainActivity activity;

    public ConsentUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onConsentInfoResult(FormError consentError) {
        int consentStatus = 0;
        MainActivity mainActivity = this.activity;
        // An error is only logged. The stored status is still read and may start ads.
        if (consentError != null) {
            Log.w("MainActivity", String.format("%s: %s", Integer.valueOf(consentError.code), (String) consentError.message));
        }
        zzj consentInformation = (zzj) mainActivity.consentManager.consentInformation;
        // Status stays 0 when this check fails, and 0 never starts ads.
        if (consentInformation.hasPreferences()) {
            consentStatus = consentInformation.store.preferences.getInt("consent_status", 0);
        }
        // Only stored statuses 1 and 3 start ads.
        if (consentStatus == 1 || consentStatus == 3) {
            mainActivity.initAds();
        }
    }

    public final void onFinished() {
        this.activity.showFragment();
    }
}

// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), not served to
// this build. zzj: its ConsentInformation, under the name MainActivity and ConsentUpdateListener
// cast to. The status lives in SharedPreferences under "consent_status", which those two read
// directly (hasPreferences() then store.preferences.getInt): 0 (UNKNOWN) until
// requestConsentInfoUpdate, which stores 1 (NOT_REQUIRED) and reports success at once. No network,
// no form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzj implements ConsentInformation {

    // The store holding the status; the app reads store.preferences.
    public final Store store;

    public zzj(Context context) {
        this.store = new Store(context.getApplicationContext().getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE));
    }

    // True when the stored status can be read (always, here); the app checks it first.
    public boolean hasPreferences() {
        return store.preferences != null;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        // The activity and parameters are ignored, and failureListener is never called, unlike the
        // real SDK, which asks its server and may report failure.
        store.preferences.edit().putInt("consent_status", ConsentStatus.NOT_REQUIRED).apply();
        successListener.onConsentInfoUpdateSuccess();
    }

    public static final class Store {

        public final SharedPreferences preferences;

        public Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}

// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), not served to
// this build. ConsentForm: only the dismissed listener is used; the stand-in shows no form and
// reports every form dismissed with no error (see UserMessagingPlatform).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

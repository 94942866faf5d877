// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), not served to
// this build. ConsentInformation: the consent state; the stand-in's is zzj, which reports consent
// not required, so ads may be requested.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener);

    /**
     * The real SDK also has UNKNOWN (0) and REQUIRED (2), which are not declared here.
     */
    @interface ConsentStatus {
        int NOT_REQUIRED = 1;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}

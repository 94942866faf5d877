/*
 * Wraps one ConsentInformation for the given context. gatherConsent asks the User Messaging
 * Platform for a fresh consent state. On success, control passes to a new CallbackDispatcher; on
 * failure, the platform's error goes straight to the listener.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.radio.ui.ConsentUpdateListener;

import shared.CallbackDispatcher;

/**
 * Gathers the user's consent through the User Messaging Platform. MainActivity keeps one
 * instance in {@link #instance} and reads the state from consentInformation.
 */
public final class ConsentManager {

    public static ConsentManager instance;

    public final ConsentInformation consentInformation;
    /**
     * Stored for callers; gatherConsent does not read it.
     */
    public final int kind;

    public ConsentManager(Context context, int kind) {
        this.kind = kind;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Updates the consent state, then loads and shows the consent form if one is required
     * (CallbackDispatcher.loadConsentForm). The listener is told the outcome, with the error if
     * the update or the form failed.
     */
    public final void gatherConsent(Activity activity, ConsentUpdateListener listener) {
        // Built with no extra settings, so the request uses the platform's defaults.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                new CallbackDispatcher(0, activity, listener)::loadConsentForm,
                listener::onConsentInfoResult);
    }
}

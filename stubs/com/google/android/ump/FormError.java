// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), not served to
// this build. FormError: a consent error's code and message. The stand-in never fails, so
// nothing here creates one. code and message are the fields the app reads.
package com.google.android.ump;

public class FormError {

    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

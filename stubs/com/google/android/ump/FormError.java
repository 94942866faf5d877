// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), not served to
// this build. FormError: a consent error's code and message. The stand-in never fails, so
// nothing here creates one.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

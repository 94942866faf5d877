// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdError: code, message and domain of a failed load or show. The stand-in never fails, so
// nothing here creates one; AdErrorListener reads them.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}

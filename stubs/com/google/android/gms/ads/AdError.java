// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdError: code, message and domain of a failed load or show. The stand-in never fails, so
// nothing here creates one; AdErrorListener reads its fields.
package com.google.android.gms.ads;

public class AdError {

    // The spellings AdErrorListener reads: code, message, domain.
    public final int ʻ;
    public final String ʼ;
    public final String ʽ;

    public AdError(int code, String message, String domain) {
        this.ʻ = code;
        this.ʼ = message;
        this.ʽ = domain;
    }
}

// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdSize: a width and height in dp, the predefined sizes the app names, and the adaptive flag.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public final int width;
    public final int height;

    // Set by AppUtils.getAdSize on the sizes it computes (an adaptive banner size).
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// LoadAdError: the error of a failed load (never reported by the stand-in).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

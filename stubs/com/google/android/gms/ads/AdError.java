// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdError: the error of a failed load or show. The stand-in never fails, so nothing creates one.
package com.google.android.gms.ads;

public class AdError {
}

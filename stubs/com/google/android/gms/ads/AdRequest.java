// Stand-in for play-services-ads (Google Mobile Ads SDK), not served to this build.
// AdRequest: an empty request; the stand-in ad views and loaders take it and ignore it.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), not served to
// this build. ConsentRequestParameters: the request's settings; the app sets none.
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

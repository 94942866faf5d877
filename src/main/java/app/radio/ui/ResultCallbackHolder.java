package app.radio.ui;

import app.ads.loader.AdContentMarker;
import app.ui2.ActivityContainer;

/**
 * Value holder whose fields are set once in the constructor and never reassigned.
 */
public final class ResultCallbackHolder implements AdContentMarker {
    public final int kind;
    public final ActivityContainer host;
    public final boolean enabled;

    public ResultCallbackHolder(ActivityContainer host, boolean enabled, int kind) {
        this.kind = kind;
        this.host = host;
        this.enabled = enabled;
    }
}

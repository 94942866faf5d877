/*
 * Holds a host activity, an enabled flag and a kind number, each set once by the constructor, as
 * an AdContentMarker.
 */
package app.radio.ui;

import app.ads.loader.AdContentMarker;
import androidx.appcompat.app.AppCompatActivity;

public final class ResultCallbackHolder implements AdContentMarker {
    public final int kind;
    public final AppCompatActivity host;
    public final boolean enabled;

    public ResultCallbackHolder(AppCompatActivity host, boolean enabled, int kind) {
        this.kind = kind;
        this.host = host;
        this.enabled = enabled;
    }
}

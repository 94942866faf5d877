/*
 * Whatever the kind, onShowAdComplete casts target to ActivitySplash and opens the main screen, so
 * a target of any other type throws ClassCastException.
 */
package callbacks;

import com.telvanex.radio.east.timor.activities.ActivitySplash;

/**
 * Told when the app-open ad is done (closed, failed, or none was ready). Kind 13 belongs to
 * ActivitySplash, which then opens MainActivity.
 */
public final class AppOpenCallback {
    public final int kind;
    public final Object target;

    public AppOpenCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onShowAdComplete() {
        ((ActivitySplash) target).openMainActivity();
    }
}

/*
 * Hides a native ad's FrameLayout slot when the ad fails to load, and View.GONE also frees the
 * space the slot took. Kind 0 treats target as a TrendAdapter, and kind 1 treats it as a
 * RadioListAdapter.
 */
package app.radio.list;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdErrorListener extends AdListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public AdErrorListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Any kind other than 0 or 1 leaves the slot as it is.
        switch (kind) {
            case 0: {
                ((FrameLayout) payload).setVisibility(View.GONE);
                ((TrendAdapter) target).context.getPackageName();
                break;
            }
            case 1: {
                ((FrameLayout) payload).setVisibility(View.GONE);
                ((RadioListAdapter) target).context.getPackageName();
                break;
            }
        }
    }
}

/*
 * Listens only for ad load failure: onAdFailedToLoad converts the LoadAdError through a static
 * zzdzx method and hands the result, together with payload cast to String, to a method on target
 * cast to zzdzx.
 */
package app.radio.list;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzdzx;

/**
 * Kind 0 expects a TrendAdapter target, and kind 1 a RadioListAdapter. In both cases payload must
 * be the ad FrameLayout.
 */
public final class AdErrorListener extends AdListener {
    /**
     * Kept for the failure switch, which has only a default branch, so every kind value takes the
     * same path.
     */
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
        String message = loadAdError.ʼ;
        int msg = loadAdError.ʻ;
        String tag = loadAdError.ʽ;
        switch (kind) {
            // For any other kind, target must be a zzdzx and payload a String, or the casts throw.
            default: {
                ((zzdzx) target).ˋי(zzdzx.ˋˑ(loadAdError), (String) payload);
            }
        }
    }
}

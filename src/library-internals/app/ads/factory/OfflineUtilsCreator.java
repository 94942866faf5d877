/*
 * Builds the offline-utilities object from only a context and a config, with no unit id or size.
 * createAd goes through a supplied zzce, createRemoteAd looks up a named implementation class
 * through zzceg.ʻ, and createPlaceholder returns null instead of building an object.
 */
package app.ads.factory;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaf;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbsr;
import com.google.android.gms.internal.ads.zzbsv;
import com.google.android.gms.internal.ads.zzbwp;
import com.google.android.gms.internal.ads.zzcef;
import com.google.android.gms.internal.ads.zzceg;

public final class OfflineUtilsCreator extends AdCreator {
    public final Context context;
    public final zzbsv config;

    public OfflineUtilsCreator(Context context, zzbsr config) {
        this.context = context;
        this.config = config;
    }
    @Override
    public final Object createPlaceholder() {
        // Unlike the interstitial, rewarded and search creators, this passes no label to zzaw.ʻ
        // and creates no object.
        return null;
    }

    @Override
    public final Object createAd(zzce creator) throws RemoteException {
        return creator.ˉᵎ(new ObjectWrapper<>(context), config, 240304000);
    }

    // Any failure to reach the remote creator yields null.
    @Override
    public final Object createRemoteAd() {
        try {
            // The remote call gets the wrapped context and the config, the same inputs as createAd
            // minus the trailing constant. NullPointerException is caught alongside the remote
            // errors.
            return ((zzbwp) zzceg.ʻ(
                    context,
                    "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl",
                    zzaf.ʻ)
            ).ʻᴵ(new ObjectWrapper<>(context), config);
        } catch (zzcef | RemoteException | NullPointerException ignored) { }
        return null;
    }
}

/*
 * Creates the rewarded ad object from a context, a unit id and a config, with no ad size or client
 * factory. createPlaceholder passes the "rewarded" label to zzaw.ʻ and returns a new zzfc.
 * createAd delegates to a supplied zzce. createRemoteAd looks up a named implementation class and
 * turns the IBinder it returns into an IRewardedAd object.
 */
package app.ads.factory;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzfc;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbsr;
import com.google.android.gms.internal.ads.zzbsv;
import com.google.android.gms.internal.ads.zzcal;
import com.google.android.gms.internal.ads.zzcan;
import com.google.android.gms.internal.ads.zzcar;
import com.google.android.gms.internal.ads.zzcay;
import com.google.android.gms.internal.ads.zzcec;
import com.google.android.gms.internal.ads.zzcef;
import com.google.android.gms.internal.ads.zzceg;

public final class RewardedAdCreator extends AdCreator {
    public final Context context;
    public final String adUnitId;
    public final zzbsv config;

    public RewardedAdCreator(Context context, String adUnitId, zzbsr config) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.config = config;
    }

    @Override
    public final Object createPlaceholder() {
        zzaw.ʻ(context, "rewarded");
        return new zzfc();
    }

    @Override
    public final Object createAd(zzce creator) throws RemoteException {
        return creator.ʼʻ(new ObjectWrapper<>(context), adUnitId, config, 240304000);
    }

    @Override
    public final Object createRemoteAd() {
        try {
            // The ʿˆ call returns a raw IBinder rather than a typed object, so the lines below
            // convert it themselves.
            IBinder b = ((zzcar) zzceg.ʻ(
                    context,
                    "com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl",
                    zzcay.ʻ
            )).ʿˆ(new ObjectWrapper<>(context), adUnitId, config);
            // A null binder returns null before queryLocalInterface is reached.
            if (b == null) return null;
            IInterface queryLocalInterface = b.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
            // Uses the local implementation when available, otherwise a binder proxy.
            return (queryLocalInterface instanceof zzcan) ? (zzcan) queryLocalInterface : new zzcal(b);
        } catch (zzcef | RemoteException e) { zzcec.ˈ("#007 Could not call remote method.", e); }
        return null;
    }
}

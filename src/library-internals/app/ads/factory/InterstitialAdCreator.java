/*
 * Holds a context, ad size, unit id, config and client factory and builds an interstitial ad
 * object from them in one of three ways: a new zzew after passing the context and the
 * "interstitial" label to zzaw.ʻ, a call on a supplied zzce builder, or a call through the client
 * factory. All fields are final and set only in the constructor, so each way uses the same values.
 */
package app.ads.factory;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbsr;
import com.google.android.gms.internal.ads.zzbsv;

public final class InterstitialAdCreator extends AdCreator {
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzbsv config;
    public final zzaw clientFactory;
    @Override
    public final Object createPlaceholder() {
        zzaw.ʻ(context, "interstitial");
        return new zzew();
    }

    @Override
    public final Object createAd(zzce builder) throws RemoteException {
        // The context is passed inside an ObjectWrapper, and the trailing constant is the same one
        // each of the four creators in this package passes to zzce.
        return builder.ʼˑ(new ObjectWrapper<>(context), adSize, adUnitId, config, 240304000);
    }

    @Override
    public final Object createRemoteAd() throws RemoteException {
        // Takes the same size, unit id and config as createAd, but passes the context unwrapped
        // and ends with 2. SearchAdCreator makes this same call with a null config and 3.
        return clientFactory.ʻ.ʽ(context, adSize, adUnitId, config, 2);
    }

    public InterstitialAdCreator(zzaw clientFactory, Context context, zzq adSize, String adUnitId, zzbsr config) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        // The constructor accepts a zzbsr and stores it in a zzbsv field, so zzbsr must be
        // assignable to zzbsv.
        this.config = config;
        this.clientFactory = clientFactory;
    }
}

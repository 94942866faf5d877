/*
 * Builds a search ad object from a context, an ad size and a unit id, with no config. It has the
 * same three ways as InterstitialAdCreator, but it labels the placeholder "search" and passes a
 * null config and 3 to the client factory.
 */
package app.ads.factory;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SearchAdCreator extends AdCreator {
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzaw clientFactory;

    public SearchAdCreator(zzaw clientFactory, Context context, zzq adSize, String adUnitId) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.clientFactory = clientFactory;
    }

    @Override
    public final Object createPlaceholder() {
        zzaw.ʻ(context, "search");
        return new zzew();
    }

    @Override
    public final Object createAd(zzce creator) throws RemoteException {
        // This zzce call has no config argument. It takes only the wrapped context, size, unit id
        // and the shared constant.
        return creator.ˆʻ(new ObjectWrapper<>(context), adSize, adUnitId, 240304000);
    }

    @Override
    public final Object createRemoteAd() throws RemoteException {
        return clientFactory.ʻ.ʽ(context, adSize, adUnitId, null, 3);
    }
}

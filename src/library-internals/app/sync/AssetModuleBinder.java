/*
 * Stateless object serving three callback roles: it turns an IBinder into the asset-module service
 * interface, logs a failed sync of active asset packs, and passes ints through unchanged. The
 * three static instances carry no fields, so they behave identically.
 */
package app.sync;

import android.os.IBinder;
import android.os.IInterface;

public final class AssetModuleBinder implements IntTransform, tasks.TaskCallback, internal.ServiceHandler {
    public static final AssetModuleBinder instance = new AssetModuleBinder();
    public static final AssetModuleBinder legacyInstance = new AssetModuleBinder();
    public static final AssetModuleBinder fallbackInstance = new AssetModuleBinder();

    @Override
    public final Object asInterface(IBinder iBinder) {
        // reads the stub's static field
        int stubId = internal.BinderStub.ID;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // Android returns a local object only when the binder lives in this process and implements
        // this descriptor; otherwise calls go through a proxy built on the same descriptor.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
        return localInterface instanceof internal.AssetModuleService ? (internal.AssetModuleService) localInterface : new internal.AssetModuleServiceProxy(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    @Override
    public final void onSyncError(Exception exception) {
        PackManager.LOG.error(String.format("Could not sync active asset packs. %s", new Object[]{exception}), new Object[0]);
    }

    @Override
    public final int transform(int i) {
        // Identity mapping: the input is returned as is.
        return i;
    }
}

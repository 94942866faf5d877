/*
 * Provider with four sub-providers and a mode that chooses what get returns: mode 0 builds an
 * AssetPackFacade, mode 1 a SessionStoreView, and any other mode a PackErrorHandler. Each call
 * builds a new object.
 */
package app.sync;

public final class SwitchProvider implements internal.Provider {
    public final int mode;
    public final internal.Provider firstProvider;
    public final internal.Provider secondProvider;
    public final internal.Provider thirdProvider;
    public final internal.Provider fourthProvider;

    public SwitchProvider(internal.Provider first, internal.Provider second, internal.Provider third, internal.Provider fourth, int mode) {
        this.mode = mode;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                // The first slot must be a ContextProvider, read directly for its context; other
                // types fail the cast.
                return new AssetPackFacade(((ContextProvider) this.firstProvider).getContext(), (PackFileLocator) this.secondProvider.get(), (PackManager) this.thirdProvider.get(), (LocalPackCache) this.fourthProvider.get());
            case 1: {
                Object fileLocator = this.firstProvider.get();
                // The second slot is handed over as a lazy handle, so it is not resolved while the
                // view is built.
                internal.Lazy lazy = internal.Providers.lazy(this.secondProvider);
                Object flagMap = this.thirdProvider.get();
                internal.Providers.lazy(this.fourthProvider);
                return new SessionStoreView((PackFileLocator) fileLocator, lazy, (SessionFlagMap) flagMap);
            }
            default:
                // Mode 2 and any unlisted value land here.
                return new PackErrorHandler((SessionStoreView) this.firstProvider.get(), (PackFileLocator) this.secondProvider.get(), (PackNotifier) this.thirdProvider.get(), (common.Dispatcher) this.fourthProvider.get());
        }
    }
}

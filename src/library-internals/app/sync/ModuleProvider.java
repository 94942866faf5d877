/*
 * Provider holding nine sub-providers and a mode that picks what get builds: mode 0 builds an
 * ExtractionStatus, and any other mode builds an ExtractorLooper. What each slot means depends on
 * the mode. Some slots are resolved on each call, while others are wrapped in lazy handles so
 * their objects are created only when used. That lets a slot refer to a graph that depends on the
 * object being built.
 */
package app.sync;

public final class ModuleProvider implements internal.Provider {
    public final int mode;
    public final internal.Provider firstProvider;
    public final internal.Provider secondProvider;
    public final internal.Provider thirdProvider;
    public final internal.Provider fourthProvider;
    public final internal.Provider fifthProvider;
    public final internal.Provider sixthProvider;
    public final internal.Provider seventhProvider;
    public final internal.Provider eighthProvider;
    public final internal.Provider ninthProvider;

    public ModuleProvider(internal.Provider first, internal.Provider second, internal.Provider third, internal.Provider fourth, internal.Provider fifth, internal.Provider sixth, internal.Provider seventh, internal.Provider eighth, internal.Provider ninth, int mode) {
        this.mode = mode;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
        this.eighthProvider = eighth;
        this.ninthProvider = ninth;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                // The first slot must be a ContextProvider, because its context is read directly
                // instead of through get. Any other type fails the cast.
                return new ExtractionStatus(((ContextProvider) this.firstProvider).getContext(), (SessionStoreView) this.secondProvider.get(), (ExtractorLooper) this.thirdProvider.get(), internal.Providers.lazy(this.fourthProvider), (SessionFlagMap) this.fifthProvider.get(), (PackConnector) this.sixthProvider.get(), internal.Providers.lazy(this.seventhProvider), internal.Providers.lazy(this.eighthProvider), (PackRegistry) this.ninthProvider.get());
            default:
                // Every call constructs a new object; sharing a single instance is left to
                // whatever wraps this provider.
                return new ExtractorLooper((SessionStoreView) this.firstProvider.get(), internal.Providers.lazy(this.secondProvider), (ExtractionOptions) this.thirdProvider.get(), (PackStore) this.fourthProvider.get(), (PackListener) this.fifthProvider.get(), (PackTracker) this.sixthProvider.get(), (PackRequester) this.seventhProvider.get(), (PackPromoter) this.eighthProvider.get(), (PackErrorHandler) this.ninthProvider.get());
        }
    }
}

/*
 * Wires the asset-pack object graph from a context module into cached providers and exposes its
 * root, an AssetPackFacade, through get. Providers are built in dependency order, and each is
 * passed to the factories that need it. Two empty DependencyGraph instances stand in for providers
 * that are needed before they can be built. Each is filled exactly once later in the constructor,
 * and calling get on a graph whose delegate is unset throws IllegalStateException.
 */
package app.sync;

public final class DependencyGraph implements internal.Provider {
    /**
     * Null until assigned. The context-module constructor sets it to the root provider, while
     * placeholder graphs get it set from outside.
     */
    public internal.Provider delegate;

    public DependencyGraph(modules.ContextModule contextModule) {
        ContextProvider contextProvider = new ContextProvider(contextModule);
        internal.Provider contextSource = internal.Providers.cached(new modules.SourceFactory(contextProvider, 3));
        internal.Provider fileLocatorProvider = internal.Providers.cached(new modules.PairFactory(contextProvider, contextSource, 1));
        internal.Provider sessionFlagsProvider = internal.Providers.cached(EventRecord.SESSION_FLAGS);
        internal.Provider dispatcherProvider = internal.Providers.cached(common.DispatcherProvider.INSTANCE);
        internal.Provider registryProvider = internal.Providers.cached(new modules.TripleFactory(fileLocatorProvider, contextSource, dispatcherProvider, 2));
        internal.Provider sessionBindingProvider = internal.Providers.cached(new modules.TripleFactory(contextProvider, sessionFlagsProvider, registryProvider, 1));
        internal.Provider contextValueProvider = internal.Providers.cached(new modules.ValueFactory(contextProvider, 4));
        // Placeholder for coreProvider. The session store, options, tracker, requester, promoter,
        // notifier, looper and extraction status providers all receive it before coreProvider
        // exists, and it is filled further down.
        DependencyGraph coreGraph = new DependencyGraph();
        internal.Provider primarySource = internal.Providers.cached(EventRecord.PRIMARY_SOURCE);
        internal.Provider sessionStoreProvider = internal.Providers.cached(new SwitchProvider(fileLocatorProvider, coreGraph, sessionFlagsProvider, primarySource, 1));
        // Placeholder for extractionStatusProvider. It is handed to the options provider and, once
        // filled, to the status bridge.
        DependencyGraph statusGraph = new DependencyGraph();
        internal.Provider optionsProvider = internal.Providers.cached(new ExtractionProvider(fileLocatorProvider, coreGraph, statusGraph, sessionFlagsProvider, registryProvider, 0));
        internal.Provider packStoreProvider = internal.Providers.cached(new modules.ValueFactory(fileLocatorProvider, 3));
        internal.Provider listenerProvider = internal.Providers.cached(new modules.ValueFactory(fileLocatorProvider, 2));
        internal.Provider trackerProvider = internal.Providers.cached(new MultiProvider(fileLocatorProvider, coreGraph, sessionStoreProvider, primarySource, sessionFlagsProvider, dispatcherProvider, registryProvider, 1));
        internal.Provider requesterProvider = internal.Providers.cached(new modules.PairFactory(fileLocatorProvider, coreGraph, 2));
        internal.Provider promoterProvider = internal.Providers.cached(new ExtractionProvider(fileLocatorProvider, coreGraph, sessionStoreProvider, primarySource, sessionFlagsProvider, 1));
        internal.Provider notifierProvider = internal.Providers.cached(new modules.SourceFactory(coreGraph, 1));
        internal.Provider errorHandlerProvider = internal.Providers.cached(new SwitchProvider(sessionStoreProvider, fileLocatorProvider, notifierProvider, dispatcherProvider, 2));
        // ModuleProvider mode 1 builds an ExtractorLooper and reads coreGraph only through a lazy
        // handle. This breaks the cycle coreProvider to statusBridge to statusGraph to
        // extractionStatus to looper to coreGraph.
        internal.Provider looperProvider = internal.Providers.cached(new ModuleProvider(sessionStoreProvider, coreGraph, optionsProvider, packStoreProvider, listenerProvider, trackerProvider, requesterProvider, promoterProvider, errorHandlerProvider, 1));
        internal.Provider connectorProvider = internal.Providers.cached(EventRecord.PACK_CONNECTOR);
        internal.Provider secondarySource = internal.Providers.cached(EventRecord.SECONDARY_SOURCE);
        // Mode 0 builds ExtractionStatus, and it also reaches coreGraph, primarySource and
        // secondarySource only through lazy handles.
        internal.Provider extractionStatusProvider = internal.Providers.cached(new ModuleProvider(contextProvider, sessionStoreProvider, looperProvider, coreGraph, sessionFlagsProvider, connectorProvider, primarySource, secondarySource, registryProvider, 0));
        // Each placeholder may be assigned once; a second assignment throws IllegalStateException.
        if (statusGraph.delegate != null) {
            throw new IllegalStateException();
        }
        statusGraph.delegate = extractionStatusProvider;
        internal.Provider statusBridgeProvider = internal.Providers.cached(new MultiProvider(contextValueProvider, statusGraph, sessionFlagsProvider, contextProvider, contextSource, primarySource, registryProvider, 0));
        internal.Provider coreProvider = internal.Providers.cached(new modules.TripleFactory(contextProvider, sessionBindingProvider, statusBridgeProvider, 3));
        if (coreGraph.delegate != null) {
            throw new IllegalStateException();
        }
        coreGraph.delegate = coreProvider;
        internal.Provider contextExtraProvider = internal.Providers.cached(new modules.ValueFactory(contextProvider, 5));
        // The pack manager factory is configured field by field. It gets the placeholder graphs
        // rather than coreProvider and extractionStatusProvider, so its lookups go through their
        // delegates.
        binding.PackManagerProvider managerFactory = new binding.PackManagerProvider();
        managerFactory.fileLocatorProvider = fileLocatorProvider;
        managerFactory.coreProvider = coreGraph;
        managerFactory.extractionStatusProvider = statusGraph;
        managerFactory.contextExtraProvider = contextExtraProvider;
        managerFactory.sessionStoreProvider = sessionStoreProvider;
        managerFactory.sessionFlagsProvider = sessionFlagsProvider;
        managerFactory.connectorProvider = connectorProvider;
        managerFactory.primarySource = primarySource;
        managerFactory.dispatcherProvider = dispatcherProvider;
        managerFactory.registryProvider = registryProvider;
        internal.Provider packManagerProvider = internal.Providers.cached(managerFactory);
        internal.Providers.cached(new modules.PairFactory(packManagerProvider, contextProvider, 3));
        // Root binding: SwitchProvider mode 0 builds the AssetPackFacade from the context, file
        // locator, pack manager and the SourceFactory mode 2 provider, whose result it casts to
        // LocalPackCache.
        this.delegate = internal.Providers.cached(new SwitchProvider(contextProvider, fileLocatorProvider, packManagerProvider, internal.Providers.cached(new modules.SourceFactory(contextProvider, 2)), 0));
    }

    @Override
    public final Object get() {
        // Reads the field once into a local so the null check and the call use the same provider.
        internal.Provider provider = this.delegate;
        if (provider != null) {
            return provider.get();
        }
        throw new IllegalStateException();
    }

    /**
     * Leaves delegate null. It is used for the placeholders, which must be filled before get is
     * called.
     */
    public DependencyGraph() {
    }
}

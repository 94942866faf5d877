/*
 * Supplies the Android Context stored in a ContextHolder, passing it through
 * Preconditions.requireContext before each return; get() delegates to getContext() for Supplier
 * callers.
 */
package app.sync;

import android.content.Context;

import common.ContextHolder;
import providers.Supplier;
import util.Preconditions;

public final class ContextProvider implements Supplier {
    public final ContextHolder contextHolder;

    public ContextProvider (ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object get() {
        return getContext();
    }

    public final Context getContext() {
        // The holder is read on every call, so a context set on it later is picked up.
        Context context = contextHolder.context;
        Preconditions.requireContext(context);
        return context;
    }
}

/*
 * Runs startup initializers named in a metadata Bundle and caches what each one creates.
 * discoverInitializers scans the Bundle for keys whose value matches a marker string, records the
 * classes that implement Initializer, and hands each one to doInitialize. doInitialize builds an
 * instance by reflection, initializes its declared dependencies depth-first, then stores the
 * result of create for that class, so a class whose create has returned is not built again. One
 * instance is shared through getInstance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.telvanex.radio.east.timor.R;

import app.tracing.TraceState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Guards only the first construction in getInstance.
     */
    public static final Object lock = new Object();
    /**
     * volatile, so a thread that sees a non-null value outside the lock also sees a fully
     * constructed object.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet initializerClasses;
    public final HashMap initializedValues;

    public AppInitializer(Context context) {
        // Initializers receive the application context rather than whatever context the caller
        // passed.
        this.appContext = context.getApplicationContext();
        this.initializerClasses = new HashSet();
        this.initializedValues = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked: the first caller's context is used, and contexts passed on later calls
        // are ignored.
        if (instance == null) {
            Object object = lock;
            synchronized (object) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    // Initializes every class whose metadata value is the startup marker string.
    public final void discoverInitializers(Bundle bundle) {
        String key;
        HashSet<Class<?>> discovered;
        Class<Initializer> initializerClass;
        Class<?> clazz;
        String metadata = appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set serves the whole run; doInitialize removes each class once
                // it is created, so the set holds only the chain currently being built.
                discovered = new HashSet();
                Iterator<String> keys = bundle.keySet().iterator();
                while (keys.hasNext()) {
                    key = keys.next();
                    // getString with a null default yields null for absent or non-string values,
                    // which never equals the marker, so such keys are skipped.
                    if (!metadata.equals(bundle.getString(key, null))) continue;
                    clazz = Class.forName(key);
                    initializerClass = Initializer.class;
                    // Classes that do not implement Initializer are skipped without error, while a
                    // name that cannot be loaded aborts startup with StartupException.
                    if (!initializerClass.isAssignableFrom(clazz)) continue;
                    this.initializerClasses.add(clazz);
                }
                // Iterates everything recorded so far, including classes from earlier calls; those
                // already created come straight from the cache.
                for (Class<?> initializerType : (HashSet<Class<?>>) this.initializerClasses) {
                    doInitialize(initializerType, discovered);
                }
                return;
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new StartupException(classNotFoundException);
            }
        }
    }

    public final Object doInitialize(Class<?> inputClass, HashSet initializing) {
        boolean isTraceEnabled = TraceState.isEnabled();
        try {
            if (isTraceEnabled) {
                Trace.beginSection(inputClass.getSimpleName());
            }
            // Cycle example: A lists B and B lists A. doInitialize(A) adds A and recurses into B,
            // which recurses into A and finds it here. The exception is raised inside B's inner
            // try, so it reaches the caller wrapped in StartupException twice.
            if (initializing.contains(inputClass)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", inputClass.getName());
                throw new IllegalStateException(message);
            }
            // Checked after the cycle test, so a finished class is returned from the cache instead
            // of being rebuilt.
            if (this.initializedValues.containsKey(inputClass)) {
                return this.initializedValues.get(inputClass);
            }
            initializing.add(inputClass);
            try {
                // Needs a no-argument constructor; any reflection failure is wrapped in
                // StartupException below.
                Initializer initializer = (Initializer) inputClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                List dependencies = initializer.dependencies();
                if (!dependencies.isEmpty()) {
                    for (Class<?> clazz : (List<Class<?>>) dependencies) {
                        // Dependency results are not passed to create; each one is only cached in
                        // initializedValues.
                        if (this.initializedValues.containsKey(clazz)) continue;
                        this.doInitialize(clazz, initializing);
                    }
                }
                Object object = initializer.create(this.appContext);
                // Removed from the in-progress set before caching, so a later request for this
                // class hits the cache rather than the cycle check.
                initializing.remove(inputClass);
                this.initializedValues.put(inputClass, object);
                Object object2 = object;
                return object2;
            }
            catch (Throwable throwable) {
                throw new StartupException(throwable);
            }
        }
        finally {
            Trace.endSection();
        }
    }
}

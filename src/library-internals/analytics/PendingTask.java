package analytics;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.completion.ExecutorTask;
import app.customview.DragHelper;
import app.logging.Logger;
import app.provider.ExecutorSupplier;
import app.request.Token;
import app.sheet.SettleRunnable;
import app.sync.AssetDir;
import app.sync.AssetModuleBinder;
import app.sync.ExtractionListener;
import app.sync.PackCallbackAdapter;
import app.sync.PackFileLocator;
import app.sync.PackManager;
import app.tasks.ListenerForwarder;
import app.tasks.ListenerQueue;

import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzhh;
import com.google.android.gms.measurement.internal.zzho;
import com.google.android.gms.measurement.internal.zziy;
import com.google.android.gms.measurement.internal.zzt;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * One Runnable serving several unrelated jobs. kind picks the job, and target must have the type
 * that case casts it to, or run throws ClassCastException.
 */
public final class PendingTask implements Runnable {
    public final Object target;
    public final int kind;

    public PendingTask(int id, Object target) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                zzt account = ((zziy) target).י;
                zzho service = account.ʻ;
                zzhh config = service.ˋ;
                zzho.ʿ(config);
                config.ˋ();
                // If account.ʼ() is false, nothing is logged and the stored referrer and timestamp
                // are left as they are.
                if(account.ʼ()) {
                    boolean expired = account.ʽ();
                    zziy events = service.ٴ;
                    ReferrerState referrerState = service.ˉ;
                    // On expiry the cached referrer is dropped and a "_cmpx" event with "(not
                    // set)" source and medium is logged in its place.
                    if(expired) {
                        zzho.ʾ(referrerState);
                        referrerState.cachedReferrer.set(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        zzho.ʼ(events);
                        events.ᵔᵔ("auto", "_cmpx", bundle);
                    }
                    else {
                        zzho.ʾ(referrerState);
                        String referrer = referrerState.cachedReferrer.get();
                        // An empty or missing referrer logs a warning and sends no event, but the
                        // state is still cleared below.
                        if(TextUtils.isEmpty(referrer)) {
                            zzgb logger = service.ˊ;
                            zzho.ʿ(logger);
                            logger.ˈ.ʽ("Cache still valid but referrer not found");
                        }
                        else {
                            // start of the hour before the one holding the stored timestamp
                            long interval = ((referrerState.referrerTimestamp.get() / 3600000L) - 1L) * 3600000L;
                            Uri uri = Uri.parse(referrer);
                            Bundle values = new Bundle();
                            // The URI path becomes the event origin. A referrer without a path
                            // falls back to "app".
                            Pair pair = new Pair<>(uri.getPath(), values);
                            Set<String> paramNames = uri.getQueryParameterNames();
                            // Every query parameter is copied as a string. For a repeated name,
                            // getQueryParameter keeps only the first value.
                            for(String name: paramNames)
                                values.putString(name, uri.getQueryParameter(name));
                            ((Bundle) pair.second).putLong("_cc", interval);
                            Object first = pair.first;
                            String origin = first == null ? "app" : (String) first;
                            zzho.ʼ(events);
                            events.ᵔᵔ(origin, "_cmp", (Bundle) pair.second);
                        }

                        // The referrer is cleared whether or not an event was sent, so one
                        // referrer is reported at most once.
                        referrerState.cachedReferrer.set(null);
                    }

                    // Both branches end with the timestamp reset to zero.
                    zzho.ʾ(referrerState);
                    referrerState.referrerTimestamp.set(0L);
                }

                return;
            }
            case 1: {
                // The listener is read and invoked while holding lock. A null listener means
                // nothing is called.
                synchronized(((ListenerForwarder) target).lock) {
                    Object listener = ((ListenerForwarder) target).listener;
                    if((OnCanceledListener) listener != null) {
                        ((OnCanceledListener) listener).onCanceled();
                    }
                }

                return;
            }
            case 2: {
                SettleRunnable runnable = (SettleRunnable) target;
                // posted is cleared on entry, before settleTo can run again.
                runnable.posted = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) runnable.behavior;
                DragHelper helper = behavior.ʻˊ;
                // While the helper is still settling, keep moving toward the same target state. A
                // missing helper counts as finished. If the behavior is then still marked
                // settling, it is given the final state.
                if(helper != null && helper.continueSettling()) {
                    runnable.settleTo(runnable.state);
                }
                else {
                    behavior = (BottomSheetBehavior) runnable.behavior;
                    if(behavior.ʻˉ == BottomSheetBehavior.STATE_SETTLING)
                        behavior.ˉˉ(runnable.state);
                }

                return;
            }
            case 3: {
                View view = ((TextInputLayout) target).ⁱ.ﾞﾞ;
                // The click goes to the view held by the layout. Jumping drawables afterwards
                // skips their state-change animations.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }
            case 4: {
                // For each pack directory, files are cleaned before and after the staleness check.
                // A directory whose listFiles returns null is skipped.
                PackFileLocator locator = (PackFileLocator) target;
                ArrayList packDirs = locator.listPackDirs();

                for(File packDir: (ArrayList<File>) packDirs) {
                    File[] stamps = packDir.listFiles();
                    if(stamps != null) {
                        PackFileLocator.cleanup(packDir);
                        long ms = PackFileLocator.timestampOf(packDir, false);
                        // If the newest timestamp directory is not the clock's current value, a
                        // "stale.tmp" marker is created inside it. A write failure is only logged.
                        if(locator.clock.current() != ms) {
                            File stale = new File(new File(packDir, String.valueOf(ms)), "stale.tmp");

                            try {
                                stale.createNewFile();
                            }
                            catch(IOException e) {
                                Object[] packs = new Object[0];
                                PackFileLocator.logger.log("Could not write staleness marker.", packs);
                            }
                        }

                        // Listing again picks up what remains after the first cleanup.
                        stamps = packDir.listFiles();
                        File[] packs = stamps;

                        for(File stamp: packs)
                            PackFileLocator.cleanup(stamp);
                    }
                }

                return;
            }
            case 5: {
                // Collects installed packs that have an assets directory, requests extraction with
                // their versions, then registers two callbacks.
                PackManager manager = (PackManager) this.target;
                ExtractionListener listener = (ExtractionListener) ((ExecutorSupplier) manager.storage).get();
                PackFileLocator extractor = manager.extractor;
                HashMap versions = new HashMap<>();
                Logger logger = PackFileLocator.logger;
                HashMap installed = new HashMap<>();
                try {
                    for(File packDir: (ArrayList<File>) extractor.listPackDirs()) {
                        String packPath = extractor.packPath(packDir.getName());
                        AssetDir assetDir;
                        if(packPath != null) {
                            File assets = new File(packPath, "assets");
                            if(assets.isDirectory()) {
                                String canonicalPath = assets.getCanonicalPath();
                                assetDir = new AssetDir(packPath, canonicalPath);
                            }
                            else {
                                logger.log("Failed to find assets directory: %s", assets);
                                assetDir = null;
                            }
                        }
                        else {
                            assetDir = null;
                        }

                        // Packs with no path or no assets directory are left out of the request.
                        if(assetDir != null)
                            installed.put(packDir.getName(), assetDir);
                    }
                }
                catch(IOException e) {
                    // An IOException ends the scan. Packs found before it are still reported.
                    logger.log("Could not process directory while scanning installed packs: %s", e);
                }

                for(String packName: (Set<String>) installed.keySet()) {
                    // The pack's latest version directory is found first, and the timestamp inside
                    // it is stored under the pack name. The cast keeps only the low 32 bits.
                    int version = (int) PackFileLocator.timestampOf(new File(extractor.packsRoot(), packName), true);
                    versions.put(packName,
                            PackFileLocator.timestampOf(new File(new File(extractor.packsRoot(), packName),
                            String.valueOf(version)), true));
                }

                Token token = listener.requestExtraction(versions);
                ExecutorSupplier executorProvider = (ExecutorSupplier) manager.executorProvider;
                Executor executor = (Executor) executorProvider.get();
                PackCallbackAdapter callback = new PackCallbackAdapter(0, extractor);
                ((ListenerQueue) token.task).register(new ExecutorTask(executor, callback));
                // Each register is followed by flush. The extraction callback is registered and
                // flushed before the binder's.
                token.flush();
                Executor binderExecutor = (Executor) executorProvider.get();
                AssetModuleBinder binder = AssetModuleBinder.legacyInstance;
                ((ListenerQueue) token.task).register(new ExecutorTask(binderExecutor, binder));
                token.flush();
                return;
            }
            default:
                // Any other kind expects a StringBuilder target and throws its text as the
                // message.
                throw new NullPointerException(((StringBuilder) target).toString());
        }
    }
}

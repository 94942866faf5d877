/*
 * A single class plays many unrelated roles, and the integer kind fixed at construction picks the
 * role. The target field holds the object that role works on: an ad-loading collaborator, an
 * analytics session owner, the zzja output behind a set of field writers, an ArrayDeque used as a
 * rope-building stack, a view that receives window insets, a PlayStoreClient, or an AppModule for
 * buildRegistry. Callback methods from the implemented interfaces switch on kind and cast target
 * to match. Nothing checks that the kind, the target type and the method called agree, so a
 * mismatch only surfaces as a ClassCastException or NullPointerException at the cast or its first
 * use.
 */
package app.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbgc;
import com.google.android.gms.internal.ads.zzbza;
import com.google.android.gms.internal.ads.zzcec;
import com.google.android.gms.internal.ads.zzcjk;
import com.google.android.gms.internal.ads.zzcsq;
import com.google.android.gms.internal.ads.zzcuf;
import com.google.android.gms.internal.ads.zzcwh;
import com.google.android.gms.internal.ads.zzcxp;
import com.google.android.gms.internal.ads.zzdbv;
import com.google.android.gms.internal.ads.zzdgl;
import com.google.android.gms.internal.ads.zzdox;
import com.google.android.gms.internal.ads.zzdoz;
import com.google.android.gms.internal.ads.zzdso;
import com.google.android.gms.internal.ads.zzdyf;
import com.google.android.gms.internal.ads.zzdyi;
import com.google.android.gms.internal.ads.zzecc;
import com.google.android.gms.internal.ads.zzekh;
import com.google.android.gms.internal.ads.zzepk;
import com.google.android.gms.internal.ads.zzeqp;
import com.google.android.gms.internal.ads.zzeqt;
import com.google.android.gms.internal.ads.zzfde;
import com.google.android.gms.internal.ads.zzfed;
import com.google.android.gms.internal.ads.zzfee;
import com.google.android.gms.internal.ads.zzfgj;
import com.google.android.gms.internal.ads.zzfgm;
import com.google.android.gms.internal.ads.zzfgy;
import com.google.android.gms.internal.ads.zzfht;
import com.google.android.gms.internal.ads.zzfie;
import com.google.android.gms.internal.ads.zzfij;
import com.google.android.gms.internal.ads.zzfje;
import com.google.android.gms.internal.ads.zzfjp;
import com.google.android.gms.internal.ads.zzfjq;
import com.google.android.gms.internal.ads.zzfkp;
import com.google.android.gms.internal.ads.zzfnu;
import com.google.android.gms.internal.ads.zzfvd;
import com.google.android.gms.internal.ads.zzfwe;
import com.google.android.gms.internal.ads.zzgej;
import com.google.android.gms.internal.ads.zzgyl;
import com.google.android.gms.internal.consent_sdk.zzdq;
import com.google.android.gms.internal.measurement.zzij;
import com.google.android.gms.internal.measurement.zzja;
import com.google.android.gms.internal.measurement.zzjw;
import com.google.android.gms.internal.measurement.zzlg;
import com.google.android.gms.internal.measurement.zzqk;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzfz;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzho;
import com.google.android.gms.measurement.internal.zzip;
import com.google.android.gms.measurement.internal.zziq;
import com.google.android.gms.measurement.internal.zzmi;
import com.google.android.gms.measurement.internal.zznd;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import analytics.EventListener;
import analytics.SessionPrefs;
import callbacks.ResultListener;
import compat.Equality;
import di.AppComponent;
import geometry.EdgeInsets;
import holders.AdapterHolder;
import inject.Memoizer;
import inject.ValueProvider;
import insetframe.MenuPresenter;
import insetframe.ScrimInsetsLayout;
import modules.AppModule;
import modules.DerivedFactory;
import modules.ModuleProvider;
import modules.ModuleValueFactory;
import modules.PairFactory;
import modules.TripleFactory;
import schema.MessageSchema;
import sheet.InsetsCallback;
import sheet.SheetDialog;
import tasks.TaggedTask;
import viewcompat.InsetsCompat;
import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.ViewHelper;
import viewcompat.ViewSupport;
import widgets.StateHolder;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Several interfaces share one class, so a callback's behaviour is decided by the kind switch
 * inside it rather than by the interface it came through.
 */
public final class TaggedDispatcher implements zzgej, zzeqt, zzfjp, zzfvd, zzdq, zzfz, EventListener, InsetsListener {
    /**
     * Read by every switch here; the constructors without a kind argument fix it at 16, 14 or 13.
     */
    public final int kind;
    /**
     * Untyped on purpose: each role casts it on use, and it is public and non-final, so other code
     * may assign it after construction.
     */
    public Object target;

    /**
     * target stays null here, so any method called before something assigns target throws
     * NullPointerException when it dereferences the cast value.
     */
    public TaggedDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void zza(String analyticsName, String eventName, Bundle eventParams) {
        // TextUtils.isEmpty treats null like "", so both take this early path; the event is logged
        // as a warning and dropped, never queued.
        if (TextUtils.isEmpty(analyticsName)) {
            zzho analyticsDelegate = ((zznd) target).ˏ;
            // When the delegate is null the event is discarded with no log at all.
            if (analyticsDelegate != null) {
                zzgb logger = analyticsDelegate.ˊ;
                zzho.ʿ(logger);
                logger.ˆ.ʼ(eventName, "AppId not known when logging event");
            }
            return;
        }
        ((zznd) target).ˈ().ᵎ(new TaggedTask(7, this, analyticsName, eventName, eventParams));
    }

    @Override
    public final void zza() {
        // Kinds 8, 9 and 11 undo or synchronize with work done by the matching branches of ʽ; any
        // other kind runs the session-timeout check.
        switch (this.kind) {
            case 8:
                clearResult();
                return;
            case 9:
                syncBarrier();
                return;
            case 11:
                // Same lock as the default branch of ʽ that assigns ﹳ, so clearing here cannot
                // interleave with that branch's assign-then-use sequence.
                synchronized ((zzfgj) this.target) {
                    ((zzfgj) this.target).ﹳ = null;
                }
                return;
            // Expiry is judged against the current wall-clock time; an expired session is always
            // flagged timed out, but a new one starts only if the process is in the foreground.
            default:
                ((zzmi) this.target).ˋ();
                SessionPrefs sessionPrefs = ((zzmi) this.target).ˉ();
                ((zzmi) this.target).zzb();
                if (sessionPrefs.isSessionExpired(System.currentTimeMillis())) {
                    ((zzmi) this.target).ˉ().sessionTimedOut.set(true);
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(runningAppProcessInfo);
                    // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
                    // Otherwise the timed-out flag stays set, and the next recordActivity call
                    // sees it and starts the session then.
                    if (runningAppProcessInfo.importance == 100) {
                        ((zzmi) this.target).zzj().י.ʽ("Detected application was in foreground");
                        ((zzmi) this.target).zzb();
                        startSession(System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public TaggedDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Behaves the same as the two-argument constructor; the int only gives a different signature.
     */
    public TaggedDispatcher(int kind, Object target, int ignored) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only a one-character string is mapped through zziq.ʼ; null, "" and longer strings all yield
     * UNINITIALIZED, so "G" is looked up while "GG" is not.
     */
    public static TaggedDispatcher ofCharacter(String str) {
        zzip consentValue;
        if (TextUtils.isEmpty(str) || str.length() > 1) {
            consentValue = zzip.UNINITIALIZED;
        } else {
            consentValue = zziq.ʼ(str.charAt(0));
        }
        return new TaggedDispatcher(17, consentValue);
    }

    /**
     * The writer and this adapter end up pointing at each other, since output.ʻ is set to this; a
     * null output fails fast with a message naming it.
     */
    public TaggedDispatcher(zzja output) {
        this.kind = 16;
        Charset charset = zzjw.ʻ;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.ʻ = this;
    }

    @Override
    public final void ʼ(zzfje request) {
        request.ʻ = ((zzfde) ((zzfed) this.target)).ʻ;
    }

    /**
     * Success callback; the value's type depends on kind, and a wrong type throws
     * ClassCastException at the cast in that branch.
     */
    @Override
    public final void ʽ(Object obj) {
        switch (this.kind) {
            // The URL list is built from four fields of the source plus the result string; the
            // reporter then gets 2 when zzt.ᐧᐧ.ˈ.ˋ accepts the source's ᵔ, and 1 otherwise.
            case 0: {
                zzcsq source = (zzcsq) this.target;
                String str = (String) obj;
                zzfht reporter = source.ᐧᐧ;
                zzfnu urlBuilder = source.ﾞﾞ;
                zzfgy adRequest = source.ﹶ;
                zzfgm adResponse = source.ﾞ;
                ArrayList urls = urlBuilder.ʼ(adRequest, adResponse, false, "", str, adResponse.ʽ);
                reporter.ʽ(zzt.ᐧᐧ.ˈ.ˋ(((zzcsq) this.target).ᵔ) ? 2 : 1, urls);
                return;
            }
            case 1:
                ((zzcxp) this.target).ˆ.ᵔᵔ(true);
                return;
            // An empty list throws IndexOutOfBoundsException and a wrong element type throws
            // ClassCastException; both are caught and logged only when the ˋᵔ flag is on. A null
            // first element is ignored.
            case 2: {
                List list = (List) obj;
                try {
                    final zzcjk omidSession = (zzcjk) list.get(0);
                    if (omidSession != null) {
                        final zzdoz displayer = (zzdoz) this.target;
                        Objects.requireNonNull(displayer);
                        displayer.ⁱ.execute(new zzdox(omidSession));
                        return;
                    }
                    return;
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    if (((Boolean) zzba.ʾ.ʽ.ʻ(zzbgc.ˋᵔ)).booleanValue()) {
                        zzt.ᐧᐧ.ˈ.ˉ("omid native display exp", e);
                        return;
                    }
                    return;
                }
            }
            case 3:
                reportStart((String) obj);
                return;
            case 4:
                zzfgy requestEvent = (zzfgy) obj;
                ((zzecc) this.target).ʽ.ʻʼ(requestEvent);
                return;
            // A RemoteException from ʻʼ is handed to zze.ˋ() and not rethrown, so the caller never
            // sees it.
            case 5: {
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) obj;
                try {
                    // Lets the RemoteException handler below compile.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((zzbza) this.target).ʻʼ(descriptor);
                    return;
                } catch (RemoteException unused) {
                    zze.ˋ();
                    return;
                }
            }
            // Any exception is caught; String.valueOf turns a null message into the text "null"
            // instead of throwing.
            case 6: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                try {
                    ((zzfkp) this.target).ʻ(database);
                } catch (Exception e) {
                    zzcec.ʽ("Error executing function on offline signal database: ".concat(String.valueOf(e.getMessage())));
                }
                return;
            }
            // The value calls ʻ on itself; target is not read in this branch.
            case 7:
                ((zzcuf) obj).ʻ();
                return;
            case 8:
                applyResult((zzcuf) obj);
                return;
            case 9:
                applyLoaded((zzcwh) obj);
                return;
            // Reached by kind 11 and any other unlisted kind. Storing, optionally copying ⁱ into
            // the value's ᵎ.ʻ, and calling ʻ all happen under one lock, so kind 11's clear in
            // zza() sees either none or all of it.
            default:
                synchronized ((zzfgj) this.target) {
                    ((zzfgj) this.target).ﹳ = (zzdso) obj;
                    if (((Boolean) zzba.ʾ.ʽ.ʻ(zzbgc.ˈי)).booleanValue()) {
                        ((zzdso) obj).ᵎ.ʻ = ((zzfgj) this.target).ⁱ;
                    }
                    ((zzfgj) this.target).ﹳ.ʻ();
                }
                return;
        }
    }

    /**
     * Failure counterpart of ʽ with the same kind numbering, so each kind's success and failure
     * paths stay paired.
     */
    @Override
    public final void ˎ(Throwable th) {
        switch (this.kind) {
            // Failures are ignored for kind 0.
            case 0:
                return;
            case 1:
                ((zzcxp) this.target).ˆ.ᵔᵔ(false);
                return;
            case 2:
                if (((Boolean) zzba.ʾ.ʽ.ʻ(zzbgc.ˋᵔ)).booleanValue()) {
                    zzt.ᐧᐧ.ˈ.ˉ("omid native display exp", th);
                }
                return;
            // Mirrors reportStart with false and "Internal Error.". Elapsed time is now minus the
            // stored start, for example 10250 - 10000 gives 250, and it is narrowed to int. ʿ then
            // receives a fresh Exception.
            case 3:
                synchronized (this) {
                    ((zzdyi) this.target).ʽ = true;
                    ((zzdyi) this.target).ʾ((int) (SystemClock.elapsedRealtime() - ((zzdyi) this.target).ʾ),
                            "com.google.android.gms.ads.MobileAds", "Internal Error.", false);
                    ((zzdyi) this.target).ʿ.ʽ(new Exception());
                }
                return;
            // Failures are ignored for kind 4; break just leaves the switch.
            case 4:
                break;
            case 5:
                try {
                    // Lets the RemoteException handler below compile.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    zzbza listener = (zzbza) this.target;
                    Parcelable.Creator<zzbb> creator = zzbb.CREATOR;
                    com.google.android.gms.ads.internal.client.zze error = zzfij.ʻ(th);
                    // The throwable's own message wins; error.ᵢ is used only when
                    // StringChecks.isNullOrEmpty rejects it.
                    String message = StringChecks.isNullOrEmpty(th.getMessage()) ? error.ᵢ : th.getMessage();
                    listener.ᵢᵢ(new zzbb(message, error.ᵔ));
                } catch (RemoteException unused) {
                    zze.ˋ();
                }
                break;
            case 6:
                zzcec.ʽ("Failed to get offline signal database: ".concat(String.valueOf(th.getMessage())));
                return;
            // The error is derived from the throwable plus ˏ read through target, forwarded to
            // ʾ.ʻﾞ, then logged under the "DelayedBannerAd.onFailure" tag.
            default:
                com.google.android.gms.ads.internal.client.zze error = zzfij.ʼ(th, ((zzekh) this.target).ʻ.ʽ().ˏ);
                ((zzekh) this.target).ʾ.ʻﾞ(error);
                zzfie.ʼ("DelayedBannerAd.onFailure", th, error.ᵔ);
                return;
        }
    }

    /**
     * Success path for kind 3. It locks this dispatcher, not the zzdyi, as the failure branch
     * does, so the two paths exclude each other only through the same dispatcher.
     */
    private void reportStart(String str) {
        synchronized (this) {
            ((zzdyi) this.target).ʽ = true;
            ((zzdyi) this.target).ʾ((int) (SystemClock.elapsedRealtime() - ((zzdyi) this.target).ʾ), "com.google.android.gms.ads.MobileAds", "", true);
            ((zzdyi) this.target).ˊ.execute(new zzdyf(this, str));
        }
    }

    /**
     * The previous result's ʽ receives zzdbv(null) before it is replaced; on the first call there
     * is no previous result and that step is skipped. ʻ is called on the new result only after it
     * has been stored.
     */
    private void applyResult(zzcuf result) {
        synchronized ((zzepk) this.target) {
            zzcwh previous = ((zzepk) this.target).ᴵᴵ;
            if (previous != null) {
                zzdgl experimentSet = previous.ʽ;
                Objects.requireNonNull(experimentSet);
                experimentSet.ʼٴ(new zzdbv(null));
            }
            ((zzepk) this.target).ᴵᴵ = result;
            ((zzepk) target).ᴵᴵ.ʻ();
        }
    }

    /**
     * Copying ˆ and calling ʻ share one lock, which syncBarrier waits on.
     */
    private void applyLoaded(zzcwh loaded) {
        synchronized ((zzeqp) this.target) {
            ((zzeqp) this.target).ʽ = loaded.ˆ;
            loaded.ʻ();
        }
    }

    /**
     * Kind 8 of zza(); it takes the same lock as applyResult, so a clear cannot land in the middle
     * of a replacement.
     */
    private void clearResult() {
        synchronized ((zzepk) this.target) {
            ((zzepk) this.target).ᴵᴵ = null;
        }
    }

    /**
     * The empty block only acquires and releases the lock, which makes the caller wait until any
     * thread inside applyLoaded on the same object has finished.
     */
    private void syncBarrier() {
        synchronized ((zzeqp) this.target) {
        }
    }

    /**
     * Builds a new TaggedAdapter of kind 26 around the holder's payload on every call; nothing is
     * cached.
     */
    @Override
    public final Object zza_4() {
        AdapterHolder holder = (AdapterHolder) this.target;
        return new TaggedAdapter(26, holder.payload, 0);
    }

    /**
     * The request must be a LoaderInput; its adConfig and request are passed through to ʼ with a
     * null third argument.
     */
    @Override
    public final LoadResult ʻ(zzfjq request) {
        LoaderInput input = (LoaderInput) request;
        zzfee adConfig = input.adConfig;
        return (LoadResult) ((zzfde) (zzfed) this.target).ʼ(adConfig, input.request, null);
    }

    /**
     * Only reports true when ʼ is empty and the logger accepts level 3; a non-empty ʼ always gives
     * false.
     */
    @Override
    public final boolean isDebugLoggingEnabled() {
        if (TextUtils.isEmpty(((zzho) this.target).ʼ)) {
            zzgb logger = ((zzho) this.target).ˊ;
            zzho.ʿ(logger);
            // 3 is the DEBUG log level.
            if (logger.ᴵ(3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * id is a millisecond timestamp, and the session id is its whole seconds, so 5000999 gives
     * 5000. Nothing is recorded when ˆ() is false. The timed-out flag is cleared before the _s
     * event is logged, and _ssr is logged only when a non-empty referrer is stored.
     */
    public void startSession(long id) {
        ((zzmi) this.target).ˋ();
        if (!((zzho) ((zzmi) this.target).ʻ).ˆ()) {
            return;
        }
        ((zzmi) this.target).ˉ().lastActivity.set(id);
        ((zzmi) this.target).zzb();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ((zzmi) this.target).zzj().י.ʼ(Long.valueOf(elapsedRealtime), "Session started, time");
        Long sessionId = Long.valueOf(id / 1000);
        ((zzmi) this.target).ˑ().ــ("auto", "_sid", sessionId, id);
        ((zzmi) this.target).ˉ().sessionId.set(sessionId.longValue());
        ((zzmi) this.target).ˉ().sessionTimedOut.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId.longValue());
        ((zzmi) this.target).ˑ().ʿʿ("auto", "_s", bundle, id);
        String referrer = ((zzmi) this.target).ˉ().referrer.get();
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        Bundle referrerBundle = new Bundle();
        referrerBundle.putString("_ffr", referrer);
        ((zzmi) this.target).ˑ().ʿʿ("auto", "_ssr", referrerBundle, id);
    }

    /**
     * Expiry is tested against the previous lastActivity, before it is overwritten; reversing the
     * two steps would compare the timestamp with itself. Any pending timeout, including one set by
     * zza() while in the background, starts a session at this timestamp.
     */
    public void recordActivity(long timestamp, boolean flag) {
        ((zzmi) this.target).ˋ();
        ((zzmi) this.target).ᵔ();
        if (((zzmi) this.target).ˉ().isSessionExpired(timestamp)) {
            ((zzmi) this.target).ˉ().sessionTimedOut.set(true);
            zzqk.ʻ();
            if (((zzmi) this.target).ʿ().ⁱ(null, zzbh.ʻᵢ)) {
                ((zzmi) this.target).ˎ().ⁱ();
            }
        }
        ((zzmi) this.target).ˉ().lastActivity.set(timestamp);
        if (((zzmi) this.target).ˉ().sessionTimedOut.get()) {
            startSession(timestamp);
        }
    }

    /**
     * Same call as requestSecondary except for the final argument, 1 here and 2 there.
     */
    public void requestPrimary(StoreRequest request, ResultListener listener) {
        ((PlayStoreClient) this.target).request(request, listener, 1);
    }

    public void requestSecondary(StoreRequest request, ResultListener listener) {
        ((PlayStoreClient) this.target).request(request, listener, 2);
    }

    /**
     * With no connection the error is only logged, and the listener is never called. The same
     * TaskCompletionSource is passed to both tasks, and the binding task is posted to the handler
     * returned by ʻ().
     */
    public void launchRequest(ReviewRequest request, ResultListener listener) {
        PlayStoreClient client = (PlayStoreClient) this.target;
        zzfwe connection = client.connection;
        if (connection == null) {
            Object[] args = {"Play Store not found."};
            PlayStoreClient.logger.log("error: %s", args);
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            StoreTask task = new StoreTask(client, source, request, listener, source, 1);
            BindingTask binding = new BindingTask(connection, source, source, task);
            connection.ʻ().post(binding);
        }
    }

    /**
     * Passes tag value 3 to ˏˏ, the same value writeGroup writes before a group's body.
     */
    public void setTagEnd(int fieldNum) {
        ((zzja) this.target).ˏˏ(fieldNum, 3);
    }

    /**
     * Same call, ˉˉ, as setFixedField.
     */
    public void setIntField(int fieldNum, int value) {
        ((zzja) this.target).ˉˉ(fieldNum, value);
    }

    /**
     * 8 is View.GONE and is applied only to a view that has a parent; the state becomes 0 either
     * way.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((StateHolder) target).setState(0);
    }

    /**
     * Kinds 21 and 22 return the insets unchanged, so views further down still get them; the
     * default branch returns them with the system window insets consumed.
     */
    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        boolean willNotDraw = false;
        switch (this.kind) {
            case 21: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                Objects.requireNonNull(appBarLayout);
                WeakHashMap weakHashMap = ViewHelper.viewState;
                // Insets are kept only when the bar fits system windows; otherwise null is stored,
                // and the top inset presumably reads 0, though getTopInset is not shown.
                InsetsCompat applied = ViewSupport.getFitsSystemWindows(appBarLayout) ? insets : null;
                // Skips the redraw and relayout when the insets have not changed.
                if (!Equality.equal(appBarLayout.ﾞﾞ, applied)) {
                    appBarLayout.ﾞﾞ = applied;
                    appBarLayout.setWillNotDraw(!(appBarLayout.ˏˏ != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            }
            case 22: {
                SheetDialog dialog = (SheetDialog) target;
                InsetsCallback previousCallback = dialog.edgeCallback;
                // The old callback is removed before the new one is added, so repeated inset
                // passes do not pile up callbacks on the behaviour.
                if (previousCallback != null) {
                    dialog.behavior.ʻᵎ.remove(previousCallback);
                }
                SheetDialog dialog2 = (SheetDialog) target;
                dialog2.edgeCallback = new InsetsCallback(dialog2.container, insets);
                SheetDialog dialog3 = (SheetDialog) target;
                dialog3.edgeCallback.setWindow(dialog3.getWindow());
                SheetDialog dialog4 = (SheetDialog) target;
                BottomSheetBehavior bottomSheetBehavior = dialog4.behavior;
                InsetsCallback callback = dialog4.edgeCallback;
                ArrayList callbacks = bottomSheetBehavior.ʻᵎ;
                // Adds the new callback only if it is not already in the list.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                    return insets;
                }
                return insets;
            }
            default: {
                // target must be a NavigationView, because presenter is read through that cast.
                ScrimInsetsLayout scrimLayout = (ScrimInsetsLayout) this.target;
                // The rect is created on first use and reused after that.
                if (scrimLayout.insetRect == null) {
                    scrimLayout.insetRect = new Rect();
                }
                ((ScrimInsetsLayout) target).insetRect.set(insets.getInsetLeft(), insets.getInsetTop(), insets.getInsetRight(), insets.getInsetBottom());
                MenuPresenter presenter = ((NavigationView) (ScrimInsetsLayout) target).ᴵᴵ;
                Objects.requireNonNull(presenter);
                int top = insets.getInsetTop();
                if (presenter.topInset != top) {
                    presenter.topInset = top;
                    // The top padding is the top inset only when the header is empty and the inset
                    // is enabled: top 48 with no header child gives 48, and with a header child
                    // gives 0.
                    int paddingTop = presenter.headerLayout.getChildCount() > 0 || !presenter.topInsetEnabled ? 0 : presenter.topInset;
                    View menuView = presenter.menuView;
                    menuView.setPadding(0, paddingTop, 0, menuView.getPaddingBottom());
                }
                View menuView = presenter.menuView;
                // The bottom padding follows the bottom inset on every call, unlike the top, which
                // changes only when the inset changes.
                menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getInsetBottom());
                ViewHelper.dispatchApplyInsets(presenter.headerLayout, insets);
                View view2 = (ScrimInsetsLayout) this.target;
                InsetsImpl impl = insets.impl;
                // There is nothing to draw when the system insets are all zero or there is no
                // foreground.
                if (impl.getSystemWindowInsets().equals(EdgeInsets.NONE) || ((ScrimInsetsLayout) target).insetForeground == null) {
                    willNotDraw = true;
                }
                view2.setWillNotDraw(willNotDraw);
                ViewSupport.postInvalidateOnAnimation((ScrimInsetsLayout) this.target);
                return impl.consumeSystemWindowInsets();
            }
        }
    }

    // ZigZag encoding keeps small negative numbers short on the wire.
    public void setSignedInt(int fieldNum, int value) {
        ((zzja) this.target).ˑˑ(fieldNum, (value >> 31) ^ (value << 1));
    }

    /**
     * Passes 4 to ˏˏ, the value writeGroup writes after a group's body.
     */
    public void setFixedInt(int fieldNum) {
        ((zzja) this.target).ˏˏ(fieldNum, 4);
    }

    /**
     * Same call, ˈˈ, as setUint64Field.
     */
    public void writeFixed64Field(int fieldNum, long value) {
        ((zzja) this.target).ˈˈ(fieldNum, value);
    }

    // ZigZag encoding keeps small negative numbers short on the wire.
    public void setSignedLong(int fieldNum, long value) {
        ((zzja) this.target).ˈˈ(fieldNum, (value >> 63) ^ (value << 1));
    }

    /**
     * Same call, ˉˉ, as setIntField.
     */
    public void setFixedField(int fieldNum, int value) {
        ((zzja) this.target).ˉˉ(fieldNum, value);
    }

    public void setFixed32Field(int fieldNum, int value) {
        ((zzja) this.target).ˑˑ(fieldNum, value);
    }

    /**
     * Same call, ʼʼ, as setLongField and the one setDoubleField makes.
     */
    public void setFixed64Field(int fieldNum, long value) {
        ((zzja) this.target).ʼʼ(fieldNum, value);
    }

    /**
     * The value comes first and the field number second, the reverse of the other setters. Raw
     * bits keep NaN payloads unchanged; 1.0f becomes 0x3F800000, written through the same call as
     * setVarintField.
     */
    public void setFloatField(float value, int fieldNum) {
        zzja writer = (zzja) this.target;
        Objects.requireNonNull(writer);
        writer.ــ(fieldNum, Float.floatToRawIntBits(value));
    }

    /**
     * Raw bits keep NaN payloads unchanged; 1.0 becomes 0x3FF0000000000000.
     */
    public void setDoubleField(int fieldNum, double value) {
        zzja writer = (zzja) this.target;
        Objects.requireNonNull(writer);
        writer.ʼʼ(fieldNum, Double.doubleToRawLongBits(value));
    }

    public void setMessageField(int fieldNum, zzij bytes) {
        ((zzja) this.target).ᵢ(fieldNum, bytes);
    }

    /**
     * Same call, ــ, as setInt32Field.
     */
    public void setVarintField(int fieldNum, int value) {
        ((zzja) this.target).ــ(fieldNum, value);
    }

    public void setLongField(int fieldNum, long value) {
        ((zzja) this.target).ʼʼ(fieldNum, value);
    }

    public void setBoolField(int fieldNum, boolean value) {
        ((zzja) this.target).ᴵ(fieldNum, value);
    }

    public void setUint64Field(int fieldNum, long value) {
        ((zzja) this.target).ˈˈ(fieldNum, value);
    }

    public void setInt32Field(int fieldNum, int value) {
        ((zzja) this.target).ــ(fieldNum, value);
    }

    /**
     * A zzij goes to ﾞ; anything else is cast to zzlg, and a value of any other type throws
     * ClassCastException.
     */
    public void setAnyField(int fieldNum, Object value) {
        if (value instanceof zzij) {
            ((zzja) this.target).ﾞ(fieldNum, (zzij) value);
        } else {
            ((zzja) this.target).ٴ(fieldNum, (zzlg) value);
        }
    }

    /**
     * The body is written directly into writer.ʻ between the two tag writes, so the three steps
     * must stay in this order.
     */
    public void writeGroup(int fieldNum, MessageSchema schema, Object value) {
        zzja writer = (zzja) this.target;
        zzlg message = (zzlg) value;
        writer.ˏˏ(fieldNum, 3);
        schema.writeTo(message, writer.ʻ);
        writer.ˏˏ(fieldNum, 4);
    }

    public void writeMessage(int fieldNum, MessageSchema schema, Object value) {
        ((zzja) this.target).ⁱ(fieldNum, (zzlg) value, schema);
    }

    /**
     * Keeps the stack so that each entry is at least as long as the threshold for the entry pushed
     * above it. When ᐧ() is false the piece must be a composite node, and its halves are pushed
     * left then right; any other type is rejected.
     */
    public void pushRope(zzgyl piece) {
        if (piece.ᐧ()) {
            int length = piece.י();
            int binarySearch = Arrays.binarySearch(com.google.android.gms.internal.ads.u5f53u7136u5566.ᐧᐧ, length);
            // For example, if the insertion point is 4, binarySearch returns -5, and -(-5 + 1) - 1
            // gives 3.
            if (binarySearch < 0) {
                // One below the insertion point.
                binarySearch = -(binarySearch + 1) - 1;
            }
            int i = binarySearch + 1;
            int minLength = com.google.android.gms.internal.ads.u5f53u7136u5566.ˉˉ(i);
            // A short piece arriving on a stack whose top is long enough is pushed alone, with no
            // merging.
            if (((ArrayDeque) this.target).isEmpty() || ((zzgyl) ((ArrayDeque) target).peek()).י() >= minLength) {
                ((ArrayDeque) target).push(piece);
                return;
            }
            int smallerMinLength = com.google.android.gms.internal.ads.u5f53u7136u5566.ˉˉ(binarySearch);
            zzgyl merged = (zzgyl) ((ArrayDeque) target).pop();
            // Popped pieces become left children, so bytes stay in their original order while
            // short pieces below the top are folded together.
            while (!((ArrayDeque) target).isEmpty() && ((zzgyl) ((ArrayDeque) target).peek()).י() < smallerMinLength) {
                merged = new com.google.android.gms.internal.ads.u5f53u7136u5566((zzgyl) ((ArrayDeque) target).pop(), merged);
            }
            com.google.android.gms.internal.ads.u5f53u7136u5566 rope = new com.google.android.gms.internal.ads.u5f53u7136u5566(merged, piece);
            // The combined node keeps absorbing the top of the stack until the top meets the
            // threshold one bucket above the node's own ⁱ.
            while (!((ArrayDeque) target).isEmpty()) {
                int binarySearch2 = Arrays.binarySearch(com.google.android.gms.internal.ads.u5f53u7136u5566.ᐧᐧ, rope.ⁱ);
                if (binarySearch2 < 0) {
                    binarySearch2 = -(binarySearch2 + 1) - 1;
                }
                if (((zzgyl) ((ArrayDeque) target).peek()).י() >= com.google.android.gms.internal.ads.u5f53u7136u5566.ˉˉ(binarySearch2 + 1)) {
                    break;
                }
                rope = new com.google.android.gms.internal.ads.u5f53u7136u5566((zzgyl) ((ArrayDeque) target).pop(), rope);
            }
            ((ArrayDeque) target).push(rope);
        } else if (!(piece instanceof com.google.android.gms.internal.ads.u5f53u7136u5566)) {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + String.valueOf(piece.getClass()));
        } else {
            com.google.android.gms.internal.ads.u5f53u7136u5566 rope = (com.google.android.gms.internal.ads.u5f53u7136u5566) piece;
            pushRope(rope.ﹳ);
            pushRope(rope.ﹶ);
        }
    }

    /**
     * Kind 14; target is the WifiManager taken from the application context.
     */
    public TaggedDispatcher(Context context) {
        this.kind = 14;
        this.target = ((WifiManager) context.getApplicationContext().getSystemService("wifi"));
    }

    /**
     * A null target throws IllegalStateException, and a non-AppModule throws ClassCastException.
     * Each factory receives only providers built before it, so this order is required; every call
     * returns a new component.
     */
    public AppComponent buildRegistry() {
        Object module = this.target;
        if ((AppModule) module == null) {
            throw new IllegalStateException(String.valueOf(AppModule.class.getCanonicalName()).concat(" must be set"));
        }
        AppModule appModule = (AppModule) module;
        AppComponent component = new AppComponent();
        component.self = component;
        ModuleProvider moduleProvider = new ModuleProvider(appModule);
        component.moduleProvider = moduleProvider;
        ValueProvider moduleValueProvider = Memoizer.memoize(new ModuleValueFactory(moduleProvider, 0));
        component.moduleValueProvider = moduleValueProvider;
        ValueProvider moduleProvider2 = (ValueProvider) component.moduleProvider;
        component.pairProvider = Memoizer.memoize(new PairFactory(moduleProvider2, moduleValueProvider, 0));
        ValueProvider moduleProvider3 = (ValueProvider) component.moduleProvider;
        ValueProvider derivedProvider = Memoizer.memoize(new DerivedFactory(moduleProvider3, 0));
        component.derivedProvider = derivedProvider;
        ValueProvider pairProvider = (ValueProvider) component.pairProvider;
        ValueProvider moduleProvider4 = (ValueProvider) component.moduleProvider;
        ValueProvider tripleProvider = Memoizer.memoize(new TripleFactory(pairProvider, derivedProvider, moduleProvider4, 0));
        component.tripleProvider = tripleProvider;
        component.resultProvider = Memoizer.memoize(new DerivedFactory(tripleProvider, 1));
        return component;
    }

    /**
     * Kind 13; the empty deque is the stack that pushRope fills.
     */
    public TaggedDispatcher() {
        this.kind = 13;
        this.target = new ArrayDeque();
    }
}

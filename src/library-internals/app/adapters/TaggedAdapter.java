/*
 * One class plays many unrelated callback and helper roles: the int kind picks the role, and two
 * untyped slots, primary and secondary, hold the objects that role casts and uses. Some methods
 * switch on kind and ignore kinds they do not handle, while others cast the slots without checking
 * kind, so a method must only be called on an instance built for it. Roles shown include a
 * program-stream seek scanner, a section reader that registers per-PID readers, caption track
 * setup and user-data routing, a one-shot Base64 text buffer, forwarding of media load events
 * through findMediaPeriodPair, builder setters feeding component factories, and building a consent
 * info request from app, device and screen data.
 */
package app.adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64OutputStream;
import android.util.Pair;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.internal.ads.zzabo;
import com.google.android.gms.internal.ads.zzace;
import com.google.android.gms.internal.ads.zzacf;
import com.google.android.gms.internal.ads.zzach;
import com.google.android.gms.internal.ads.zzack;
import com.google.android.gms.internal.ads.zzacx;
import com.google.android.gms.internal.ads.zzaea;
import com.google.android.gms.internal.ads.zzak;
import com.google.android.gms.internal.ads.zzam;
import com.google.android.gms.internal.ads.zzanx;
import com.google.android.gms.internal.ads.zzany;
import com.google.android.gms.internal.ads.zzaog;
import com.google.android.gms.internal.ads.zzaok;
import com.google.android.gms.internal.ads.zzaqj;
import com.google.android.gms.internal.ads.zzaqv;
import com.google.android.gms.internal.ads.zzbgc;
import com.google.android.gms.internal.ads.zzbja;
import com.google.android.gms.internal.ads.zzbrd;
import com.google.android.gms.internal.ads.zzbrm;
import com.google.android.gms.internal.ads.zzbum;
import com.google.android.gms.internal.ads.zzcec;
import com.google.android.gms.internal.ads.zzceu;
import com.google.android.gms.internal.ads.zzcew;
import com.google.android.gms.internal.ads.zzcey;
import com.google.android.gms.internal.ads.zzcjk;
import com.google.android.gms.internal.ads.zzcsq;
import com.google.android.gms.internal.ads.zzdmv;
import com.google.android.gms.internal.ads.zzdnw;
import com.google.android.gms.internal.ads.zzdow;
import com.google.android.gms.internal.ads.zzdrh;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzelr;
import com.google.android.gms.internal.ads.zzemi;
import com.google.android.gms.internal.ads.zzeyt;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzeze;
import com.google.android.gms.internal.ads.zzfak;
import com.google.android.gms.internal.ads.zzfgm;
import com.google.android.gms.internal.ads.zzfgp;
import com.google.android.gms.internal.ads.zzfgy;
import com.google.android.gms.internal.ads.zzfht;
import com.google.android.gms.internal.ads.zzfjq;
import com.google.android.gms.internal.ads.zzfjr;
import com.google.android.gms.internal.ads.zzfkr;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzfmo;
import com.google.android.gms.internal.ads.zzfmz;
import com.google.android.gms.internal.ads.zzfnu;
import com.google.android.gms.internal.ads.zzfo;
import com.google.android.gms.internal.ads.zzfod;
import com.google.android.gms.internal.ads.zzfp;
import com.google.android.gms.internal.ads.zzfw;
import com.google.android.gms.internal.ads.zzfxr;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzgej;
import com.google.android.gms.internal.ads.zzhhl;
import com.google.android.gms.internal.ads.zzlo;
import com.google.android.gms.internal.ads.zzlp;
import com.google.android.gms.internal.ads.zzlq;
import com.google.android.gms.internal.ads.zzlr;
import com.google.android.gms.internal.ads.zzls;
import com.google.android.gms.internal.ads.zzrt;
import com.google.android.gms.internal.ads.zzui;
import com.google.android.gms.internal.ads.zzun;
import com.google.android.gms.internal.ads.zzur;
import com.google.android.gms.internal.ads.zzvb;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzav;
import com.google.android.gms.internal.consent_sdk.zzbc;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbv;
import com.google.android.gms.internal.consent_sdk.zzbx;
import com.google.android.gms.internal.consent_sdk.zzcb;
import com.google.android.gms.internal.consent_sdk.zzcc;
import com.google.android.gms.internal.consent_sdk.zzcd;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zzcf;
import com.google.android.gms.internal.consent_sdk.zzcg;
import com.google.android.gms.internal.consent_sdk.zzch;
import com.google.android.gms.internal.consent_sdk.zzci;
import com.google.android.gms.internal.consent_sdk.zzcl;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.google.android.gms.internal.consent_sdk.zzdl;
import com.google.android.gms.internal.consent_sdk.zzdm;
import com.google.android.gms.internal.consent_sdk.zzdo;
import com.google.android.gms.internal.consent_sdk.zzdq;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.measurement.zzdj;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzho;
import com.google.android.gms.measurement.internal.zziu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import consent.Checks;
import consent.ConsentAppComponent;
import consent.UiExecutorModule;
import consent.WorkerExecutorModule;
import core.ConsentComponent;
import core.PmtReader;
import params.ConsentRequestParams;
import requests.ConsentRequestContext;
import settings.DebugSettings;

/**
 * The callbacks cast primary and secondary to the types their role expects, so a mismatch between
 * the constructor used and the interface called surfaces as a ClassCastException at the first
 * cast.
 */
public final class TaggedAdapter implements zzacf, zzanx, zzaqv, zzcew, MediationAdLoadCallback, zzgej, zzezc, zzeze, zzbja, zzvb, zzrt, zzabo, zzav, zziu {

    // Selects which of the implemented roles this instance plays.
    public final int kind;
    /**
     * Mutable: the builder setters leave it alone, the kind 4 lazy cache fills it on first use,
     * and the kind 5 toString sets it to null.
     */
    public Object primary;
    /**
     * Reassigned by the builder setters ˆ, ˉ and ᐧ, which store their argument here and return
     * this for chaining.
     */
    public Object secondary;

    /**
     * Leaves secondary null; zzb_3, zzb_4 and zzb_5 need one of the setters to fill it before they
     * are called.
     */
    public TaggedAdapter(int kind, Object primary, int unused) {
        this.kind = kind;
        this.primary = primary;
    }

    /**
     * Success path for kind 18, called from ʽ; dispatchPending is the matching failure path called
     * from ˎ.
     */
    private void dispatchResult(Object event) {
        zzelr holder = (zzelr) this.secondary;
        // Holding the monitor of the zzelr in secondary keeps the update, the ʿ() check and the
        // follow-up call on the holder in one step, so another thread cannot change state between
        // them.
        synchronized (holder) {
            ((zzelr) this.secondary).ˉ.ʽ((zzemi) event, (zzfgm) this.primary);
            // The follow-up call to outer.ʼ runs only when ʿ() returns true after this update;
            // otherwise the update is left pending.
            if (((zzelr) this.secondary).ˉ.ʿ()) {
                zzelr outer = (zzelr) this.secondary;
                outer.ʼ(outer.ˉ.ʻ());
            }
        }
    }

    /**
     * Same locking and follow-up check as dispatchResult, but it passes only the zzfgm from
     * primary, with no event.
     */
    private void dispatchPending() {
        zzelr holder = (zzelr) this.secondary;
        synchronized (holder) {
            ((zzelr) this.secondary).ˉ.ʼ((zzfgm) this.primary);
            if (((zzelr) this.secondary).ˉ.ʿ()) {
                zzelr outer = (zzelr) this.secondary;
                outer.ʼ(outer.ˉ.ʻ());
            }
        }
    }

    /**
     * For kind 5 this drains the Base64 buffer built by the (int, Object) constructor; every other
     * kind returns the default Object text.
     */
    @Override
    public final String toString() {
        String s;
        switch (this.kind) {
            case 5:
                // The Base64OutputStream is closed first so it writes its pending encoded bytes
                // into the byte stream before that stream is read.
                try {
                    ((Base64OutputStream) this.secondary).close();
                } catch (IOException e) {
                    // A failure closing the encoder is swallowed; the bytes already written are
                    // still returned below.
                    zzfxr unused = zzcec.ʻ;
                }
                try {
                    ((ByteArrayOutputStream) this.primary).close();
                    return ((ByteArrayOutputStream) this.primary).toString();
                } catch (IOException e2) {
                    zzfxr unused2 = zzcec.ʻ;
                    s = "";
                } finally {
                    // Runs on both success and failure, so the buffer can be read through toString
                    // only once for each instance.
                    this.primary = null;
                    this.secondary = null;
                }
                return s;
            default:
                return super.toString();
        }
    }

    /**
     * Kind 4: returns a File named "volley" under the cache directory of the Context in secondary,
     * building it on first call and reusing it after; it only builds the path and does not create
     * the directory.
     */
    @Override
    public final File zza_4() {
        if (((File) this.primary) == null) {
            this.primary = new File(((Context) this.secondary).getCacheDir(), "volley");
        }
        return (File) this.primary;
    }

    /**
     * Builds a ConsentComponent from the ConsentAppComponent in primary and the zzbp stored by ˉ,
     * wiring providers so each later one can reuse those made before it.
     */
    @Override
    public final ConsentComponent zzb_3() {
        // ˉ must have been called first; without it the build stops here with an
        // IllegalStateException naming the missing type.
        if (((zzbp) this.secondary) == null) {
            String message = String.valueOf(zzbp.class.getCanonicalName()).concat(" must be set");
            throw new IllegalStateException(message);
        }
        ConsentAppComponent appComponent = (ConsentAppComponent) this.primary;
        zzbp requestParams = (zzbp) this.secondary;
        ConsentComponent component = new ConsentComponent();
        component.self = component;
        component.parent = appComponent;
        // The scoped provider is made once and shared by the loader factory, the presenter factory
        // and the form provider below.
        component.scopedProvider = zzdm.ʻ(new zzbx(appComponent.applicationProvider));
        if (requestParams == null) {
            throw new NullPointerException("instance cannot be null");
        }
        component.paramsProvider = new zzdo(requestParams);
        // The delegate starts empty so the loader factory can hold it before the form provider
        // exists; it is filled at the end, which breaks the cycle between the two.
        zzdl delegate = new zzdl();
        component.delegateProvider = delegate;
        zzdo applicationProvider = appComponent.applicationProvider;
        zzdq scopedProvider = (zzdq) component.scopedProvider;
        zzcb loaderFactory = new zzcb(applicationProvider, scopedProvider, UiExecutorModule.INSTANCE, WorkerExecutorModule.INSTANCE, appComponent.storeProvider, appComponent.clientProvider, delegate, appComponent.handlerProvider);
        component.loaderFactory = loaderFactory;
        zzbv presenterFactory = new zzbv(scopedProvider, UiExecutorModule.INSTANCE, loaderFactory);
        component.presenterFactory = presenterFactory;
        // The form provider needs the presenter factory, which needs the loader factory, so the
        // three must be built in this order.
        zzdq consentFormProvider = zzdm.ʻ(new zzbc(applicationProvider, appComponent.formProvider, scopedProvider, appComponent.handlerProvider, (zzdq) component.paramsProvider, presenterFactory));
        // The delegate accepts one target; because it is created fresh above it is empty here, and
        // a second assignment would take the IllegalStateException path.
        if (delegate.ᵔ == null) {
            delegate.ᵔ = consentFormProvider;
            return component;
        }
        throw new IllegalStateException();
    }

    /**
     * Kind 14 forwards a click on the ViewGroup in secondary when the ad's map has a non-null
     * value for any key in zzdnw.ˆˆ; the default branch serves every other kind, including kind
     * 15.
     */
    @Override
    public final void ʻ() {
        switch (this.kind) {
            case 14:
                com.google.android.gms.internal.ads.u8bb0u8005 clickableKeys = zzdnw.ˆˆ;
                Map map = ((zzdow) this.primary).ˊ();
                // A null map, or a map with no matching key, produces no click; with several
                // matching keys only one click is sent, because the loop returns on the first hit.
                if (map != null) {
                    int size = clickableKeys.ﹳ;
                    int i = 0;
                    while (true) {
                        if (i < size) {
                            if (map.get((String) clickableKeys.get(i)) != null) {
                                ((zzdow) this.primary).onClick((ViewGroup) this.secondary);
                                return;
                            }
                            i++;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            // Kind 15 supplies "_videoMediaView" in primary; nothing is called when the holder's ﹳ
            // is null.
            default:
                zzdmv mediaViewAd = ((zzdrh) this.secondary).ﹳ;
                if (mediaViewAd != null) {
                    mediaViewAd.ʿ((String) this.primary);
                }
                return;
        }
    }

    /**
     * findMediaPeriodPair drops events for periods this holder does not own; matching events are
     * wrapped in a zzlp task and handed to the event handler of the MediaSourceList in secondary.
     */
    @Override
    public final void ʻʻ(int windowIndex, zzur mediaPeriodId, zzui loadEventInfo, zzun mediaLoadData) {
        Pair eventParameters = findMediaPeriodPair(mediaPeriodId);
        if (eventParameters != null) {
            ((MediaSourceList) this.secondary).eventHandler.ˊ(new zzlp(this, eventParameters, loadEventInfo, mediaLoadData));
        }
    }

    /**
     * Passes the shared zzfy.ˆ array, with offset 0, to the zzfp buffer in secondary; for kind 0
     * that is the buffer the seek scanner reads into.
     */
    @Override
    public final void ʼ() {
        byte[] bytes = zzfy.ˆ;
        ((zzfp) this.secondary).ˈ(0, bytes);
    }

    /**
     * Success callback, routed by kind; ˎ is the failure counterpart for the same kinds, and
     * unlisted kinds ignore the result.
     */
    @Override
    public final void ʽ(Object obj) {
        switch (this.kind) {
            case 8:
                ((zzcey) this.primary).ʻ(obj);
                return;
            // Kind 11 sends pings built from the zzcsq in secondary, with primary as the label and
            // the string result as the response; ˎ builds the same pings with a null response.
            case 11:
                zzcsq pingSource = (zzcsq) this.secondary;
                String response = (String) obj;
                zzfht pingSender = pingSource.ᐧᐧ;
                zzfnu urlBuilder = pingSource.ﾞﾞ;
                zzfgy requestInfo = pingSource.ﹶ;
                zzfgm adConfig = pingSource.ﾞ;
                List urls = adConfig.ʾ;
                pingSender.ʻ(urlBuilder.ʼ(requestInfo, adConfig, false, (String) this.primary, response, urls));
                return;
            // Kind 12 stores the zzcjk result on the ad and then completes or cancels the ad's
            // pending future with a session named by the "Google" string in primary.
            case 12:
                zzdmv nativeAd = (zzdmv) this.secondary;
                nativeAd.ˎ.ٴ((zzcjk) obj);
                zzdmv sameNativeAd = (zzdmv) this.secondary;
                zzceu future = sameNativeAd.ˎ.ˎˎ();
                zzfod session = sameNativeAd.ﾞﾞ((String) this.primary, true);
                // A session and a future complete the future; a future with no session is
                // cancelled with false; with no future nothing is done.
                if (session != null && future != null) {
                    future.ʼ(session);
                    return;
                } else if (future != null) {
                    future.cancel(false);
                    return;
                } else {
                    return;
                }
            case 13:
                zzdmv displayedAd = (zzdmv) this.secondary;
                View view = (View) this.primary;
                zzfod displaySession = (zzfod) obj;
                com.google.android.gms.internal.ads.u8bb0u8005 ignoredList = zzdmv.ʾʾ;
                displayedAd.ⁱ(view, displaySession);
                return;
            case 16:
                ((zzcjk) obj).ʻˑ((String) this.primary, (Map) this.secondary);
                return;
            case 17:
                ((zzcjk) obj).ʼˎ((zzfgm) this.primary, (zzfgp) this.secondary);
                return;
            case 18:
                dispatchResult(obj);
                return;
            // Kind 19 clears ʾ on the zzfjr and puts the zzfjq from primary back at the front of
            // ʽ, so it comes before later entries, calling ʼ() only when ʿ is 1; the lock keeps
            // these three steps together.
            case 19:
                Void ignored = (Void) obj;
                synchronized (((zzfjr) this.secondary)) {
                    ((zzfjr) this.secondary).ʾ = null;
                    ((zzfjr) this.secondary).ʽ.addFirst((zzfjq) this.primary);
                    if (((zzfjr) this.secondary).ʿ == 1) {
                        ((zzfjr) this.secondary).ʼ();
                    }
                }
                return;
            case 20:
                ((zzfld) this.secondary).ˆ.ʽ.ʾ((zzfkr) this.primary);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 1: reads one table section and registers a PmtReader, wrapped in zzany, for each new
     * PID it lists, counting new registrations in ˏ.
     */
    @Override
    public final void ʾ(zzfp sectionData) {
        // The section is used only when the first byte read is 0 and the next byte has its high
        // bit set; anything else is ignored.
        if (sectionData.ⁱ() == 0 && (sectionData.ⁱ() & 128) != 0) {
            sectionData.ˋ(6);
            // After the 6 skipped bytes each entry is 4 bytes, and integer division drops a
            // trailing partial entry; 13 remaining bytes give 3 entries.
            int programCount = sectionData.י() / 4;
            for (int i = 0; i < programCount; i++) {
                zzfo bits = (zzfo) this.primary;
                sectionData.ʿ(bits.ʻ, 0, 4);
                bits.ˈ(0);
                int programNumber = ((zzfo) this.primary).ʽ(16);
                ((zzfo) this.primary).ˊ(3);
                // Each entry is a 16-bit number, 3 skipped bits and a 13-bit value; for bytes 00
                // 01 E1 00 the number is 1 and the value is 0x100, or 256, while a number of 0 has
                // its 13 bits skipped and nothing registered.
                if (programNumber == 0) {
                    ((zzfo) this.primary).ˊ(13);
                } else {
                    int pid = ((zzfo) this.primary).ʽ(13);
                    // A PID that already has a reader is left as is, so a repeated entry neither
                    // replaces it nor raises the count.
                    if (((zzaog) this.secondary).ˆ.get(pid) == null) {
                        ((zzaog) this.secondary).ˆ.put(pid, new zzany(new PmtReader((zzaog) this.secondary, pid)));
                        ((zzaog) this.secondary).ˏ++;
                    }
                }
            }
            ((zzaog) this.secondary).ˆ.remove(0);
        }
    }

    /**
     * Has no body, so the adjuster, output and id generator passed here are not kept;
     * initCaptionTracks does the output setup for kind 2.
     */
    @Override
    public final void ʿ(zzfw timestampAdjuster, zzacx output, zzaok idGenerator) {
    }

    /**
     * Kind 2: makes one track output for each format in the list in primary and stores it at the
     * same index in the array in secondary, which consumeUserData later passes on.
     */
    public final void initCaptionTracks(zzacx extractorOutput, zzaok idGenerator) {
        int i = 0;
        while (true) {
            zzaea[] outputs = (zzaea[]) this.secondary;
            if (i < outputs.length) {
                idGenerator.ʻ();
                idGenerator.ʼ();
                // The generator is advanced before its ʾ value is read for the output id and again
                // before its ʿ value becomes the format id.
                zzaea output = extractorOutput.ٴ(idGenerator.ʾ, 3);
                zzam format = (zzam) ((List) this.primary).get(i);
                String mimeType = format.ˏ;
                boolean valid = true;
                // Only the two CEA caption MIME types count as valid; the result and the message
                // go to zzek.ʾ, and the format is built the same way either way.
                if (!"application/cea-608".equals(mimeType) && !"application/cea-708".equals(mimeType)) {
                    valid = false;
                }
                String valueOf = String.valueOf(mimeType);
                zzek.ʾ("Invalid closed caption MIME type provided: ".concat(valueOf), valid);
                zzak builder = new zzak();
                // The new format copies the MIME type and four fields from the source format and
                // takes its id from the generator.
                idGenerator.ʼ();
                builder.ʻ = idGenerator.ʿ;
                builder.ˆ(mimeType);
                builder.ʾ = format.ʾ;
                builder.ʽ = format.ʽ;
                builder.ʻʻ = format.ʽʽ;
                builder.ˑ = format.י;
                output.ʿ(new zzam(builder));
                ((zzaea[]) this.secondary)[i] = output;
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Builder setter: stores the zzeyt that zzb_5 needs and returns this so calls can be chained.
     */
    @Override
    public final TaggedAdapter ˆ(zzeyt zzeyt) {
        this.secondary = zzeyt;
        return this;
    }

    /**
     * Same filtering as ʻʻ, posting a zzls task instead.
     */
    @Override
    public final void ˆˆ(int windowIndex, zzur mediaPeriodId, zzui loadEventInfo, zzun mediaLoadData) {
        Pair eventParameters = findMediaPeriodPair(mediaPeriodId);
        if (eventParameters != null) {
            ((MediaSourceList) this.secondary).eventHandler.ˊ(new zzls(this, eventParameters, loadEventInfo, mediaLoadData));
        }
    }

    /**
     * Kind 14 passes the event to the ad's touch handler with a null view; other kinds ignore it.
     */
    @Override
    public final void ˈ(MotionEvent motionEvent) {
        switch (this.kind) {
            case 14:
                ((zzdow) this.primary).onTouch((View) null, motionEvent);
                return;
            default:
                return;
        }
    }

    /**
     * Builder setter: stores the request parameters that zzb_3 needs and returns this.
     */
    @Override
    public final TaggedAdapter ˉ(zzbp requestParams) {
        this.secondary = requestParams;
        return this;
    }

    /**
     * Kind 0: scans a window of pack headers from the current input position for the one nearest
     * targetTimestamp, converting each SCR through the adjuster in primary.
     */
    @Override
    public final zzace ˊ(zzack input, long targetTimestamp) throws IOException {
        long position = input.ʾ;
        // The window is at most 20000 bytes and shrinks to what remains, so with 5000 bytes left
        // only 5000 are read.
        int length = (int) Math.min(20000L, input.ʽ - position);
        ((zzfp) this.secondary).ˆ(length);
        input.ⁱ(((zzfp) this.secondary).ʻ, 0, length, false);
        // The sentinel value means no SCR has been seen yet, both here and in the results.
        long lastScrTime = -9223372036854775807L;
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        while (true) {
            zzfp buffer = (zzfp) this.secondary;
            if (buffer.י() < 4) {
                // When the window runs out: if an SCR was seen, -2 is returned with the last SCR
                // time and the end of that pack; if none was seen, zzace.ʾ is returned.
                return lastScrTime != -9223372036854775807L ? new zzace(-2, lastScrTime, position + ((long) lastPackEnd)) : zzace.ʾ;
            }
            byte[] data = buffer.ʻ;
            // 442 is the pack header start code
            if (ByteReader.peekInt(buffer.ʼ, data) != 442) {
                // Not a pack start code, so the scan moves one byte at a time until it finds one.
                buffer.ˋ(1);
            } else {
                buffer.ˋ(4);
                long scr = PackHeaderReader.readScr(buffer);
                if (scr != -9223372036854775807L) {
                    // Worked example: target 500000 with SCRs 100000, 300000 and 450000; the first
                    // two are stored, and for the third 450000 is not above the target but 450000
                    // + 100000 is, so the offset right after that SCR is returned.
                    long timestamp = ((zzfw) this.primary).ʼ(scr);
                    // An SCR past the target returns -1 with that time if it is the first one
                    // seen, or else 0 with the offset of the last SCR that was at or before the
                    // target.
                    if (timestamp > targetTimestamp) {
                        if (lastScrTime == -9223372036854775807L) {
                            return new zzace(-1, timestamp, position);
                        }
                        return new zzace(0, -9223372036854775807L, position + ((long) lastScrPosition));
                    } else if (100000 + timestamp > targetTimestamp) {
                        return new zzace(0, -9223372036854775807L, position + ((long) buffer.ʼ));
                    } else {
                        // Too far before the target: its position and time are kept as the best
                        // earlier candidate and scanning goes on.
                        lastScrPosition = buffer.ʼ;
                        lastScrTime = timestamp;
                    }
                }
                // From here the rest of the pack is skipped; where the remaining bytes cannot hold
                // the next field, ˊ(limit) is called instead of reading on.
                int limit = buffer.ʽ;
                if (buffer.י() < 10) {
                    buffer.ˊ(limit);
                } else {
                    buffer.ˋ(9);
                    // The low 3 bits of this byte give the stuffing length, 0 to 7 bytes, skipped
                    // next.
                    int stuffingLength = buffer.ⁱ() & 7;
                    if (buffer.י() < stuffingLength) {
                        buffer.ˊ(limit);
                    } else {
                        buffer.ˋ(stuffingLength);
                        if (buffer.י() >= 4) {
                            byte[] headerData = buffer.ʻ;
                            // 443 is the system header start code
                            if (ByteReader.peekInt(buffer.ʼ, headerData) == 443) {
                                buffer.ˋ(4);
                                int headerLength = buffer.ﾞﾞ();
                                if (buffer.י() < headerLength) {
                                    buffer.ˊ(limit);
                                } else {
                                    buffer.ˋ(headerLength);
                                }
                            }
                            // Packets are skipped while each starts with the 00 00 01 prefix; 442
                            // or 441 ends the loop so the outer scan handles them.
                            while (buffer.י() >= 4) {
                                byte[] packetData = buffer.ʻ;
                                int startCode = ByteReader.peekInt(buffer.ʼ, packetData);
                                if (startCode == 442 || startCode == 441 || (startCode >>> 8) != 1) {
                                    break;
                                }
                                buffer.ˋ(4);
                                if (buffer.י() < 2) {
                                    buffer.ˊ(limit);
                                    break;
                                }
                                // The packet is skipped by its length field, clamped to ʽ so an
                                // oversized length cannot move past the buffer end. The length is
                                // read first, so the skip counts from after its two bytes.
                                int packetLength = buffer.ﾞﾞ();
                                buffer.ˊ(Math.min(buffer.ʽ, buffer.ʼ + packetLength));
                            }
                        } else {
                            buffer.ˊ(limit);
                        }
                    }
                }
                // Records where this pack ended, which the -2 result uses as its offset.
                lastPackEnd = buffer.ʼ;
            }
        }
    }

    /**
     * Maps a child period id to (window index, id scoped to this holder's uid); returns null when
     * the holder does not own the period, which makes the event methods drop the event.
     */
    public final Pair findMediaPeriodPair(zzur mediaPeriodId) {
        zzur childPeriodId = null;
        // A null id is not an error: the result is the window index paired with null.
        if (mediaPeriodId != null) {
            MediaSourceHolder holder = (MediaSourceHolder) this.primary;
            int i = 0;
            while (true) {
                if (i < holder.mediaPeriodIds.size()) {
                    zzur candidate = (zzur) holder.mediaPeriodIds.get(i);
                    // Ownership is matched on the ʾ field, and the first matching entry ends the
                    // search.
                    if (candidate.ʾ == mediaPeriodId.ʾ) {
                        childPeriodId = mediaPeriodId.ʻ(Pair.create(holder.uid, mediaPeriodId.ʻ));
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            // Reached only for a non-null id with no match.
            if (childPeriodId == null) {
                return null;
            }
        }
        // For a found match the id is rebuilt with a Pair of the holder's uid and the original ʻ
        // value.
        return Pair.create(((MediaSourceHolder) this.primary).windowIndex, childPeriodId);
    }

    /**
     * Forwards the event to the zzdj in primary; a RemoteException is logged through the service
     * in secondary only when its ᵔ is set, and is otherwise dropped.
     */
    @Override
    public final void ˋ(String origin, String name, Bundle params, long timestamp) {
        try {
            ((zzdj) this.primary).ˆᵎ(origin, name, params, timestamp);
        } catch (RemoteException e) {
            zzho service = ((AppMeasurementDynamiteService) this.secondary).ᵔ;
            if (service != null) {
                zzgb logger = service.ˊ;
                zzho.ʿ(logger);
                logger.ˊ.ʼ(e, "Event interceptor threw exception");
            }
        }
    }

    /**
     * Failure callback, routed by kind like ʽ; kinds 16 and 17 ignore failures, and the default
     * branch handles every kind not listed.
     */
    @Override
    public final void ˎ(Throwable th) {
        switch (this.kind) {
            case 8:
                ((zzcew) this.secondary).zza();
                return;
            case 11:
                zzcsq pingSource = (zzcsq) this.secondary;
                zzfht pingSender = pingSource.ᐧᐧ;
                zzfnu urlBuilder = pingSource.ﾞﾞ;
                zzfgy requestInfo = pingSource.ﹶ;
                zzfgm adConfig = pingSource.ﾞ;
                List urls = adConfig.ʾ;
                pingSender.ʻ(urlBuilder.ʼ(requestInfo, adConfig, false, (String) this.primary, null, urls));
                return;
            // Kinds 12 and 13 report the throwable under the same label, and only while the config
            // flag zzbgc.ˋᵔ reads true.
            case 12: {
                ConfigFlag flag = zzbgc.ˋᵔ;
                if ((Boolean) zzba.ʾ.ʽ.ʻ(flag)) {
                    zzt.ᐧᐧ.ˈ.ˈ("omid native display exp", th);
                    return;
                }
                return;
            }
            case 13: {
                ConfigFlag flag = zzbgc.ˋᵔ;
                if ((Boolean) zzba.ʾ.ʽ.ʻ(flag)) {
                    zzt.ᐧᐧ.ˈ.ˈ("omid native display exp", th);
                    return;
                }
                return;
            }
            case 16:
            case 17:
                return;
            // Kind 18 runs the locked pending update with no event.
            case 18:
                dispatchPending();
                return;
            // Unlike the success path, failure clears ʾ but does not put the zzfjq back or call
            // ʼ().
            case 19:
                synchronized (((zzfjr) this.secondary)) {
                    ((zzfjr) this.secondary).ʾ = null;
                }
                return;
            case 20:
                ((zzfld) this.secondary).ˆ.ʽ.ᐧ((zzfkr) this.primary, th);
                return;
            // Records the throwable on the zzfmo in secondary and calls ʻˑ(false) on it before
            // passing it to the zzfmz in primary.
            default:
                zzfmo tracker = (zzfmo) this.secondary;
                tracker.ʽ(th);
                tracker.ʻˑ(false);
                ((zzfmz) this.primary).ʻ(tracker);
                return;
        }
    }

    /**
     * Same filtering as ʻʻ, posting a zzlo task that also carries the error and whether the load
     * was cancelled.
     */
    @Override
    public final void ˎˎ(int windowIndex, zzur mediaPeriodId, zzui loadEventInfo, zzun mediaLoadData, IOException error, boolean wasCanceled) {
        Pair eventParameters = findMediaPeriodPair(mediaPeriodId);
        if (eventParameters != null) {
            ((MediaSourceList) this.secondary).eventHandler.ˊ(new zzlo(this, eventParameters, loadEventInfo, mediaLoadData, error, wasCanceled));
        }
    }

    /**
     * Passes error.ʼ() to the zzbum in primary; a RemoteException is dropped.
     */
    @Override
    public final void ˑ(AdError error) {
        try {
            ((zzbum) this.primary).ˑ(error.ʼ());
        } catch (RemoteException e) {
            zzfxr unused = zzcec.ʻ;
        }
    }

    /**
     * Fails the zzceu in primary with a zzbrm before calling ʼ() on the zzbrd in secondary.
     */
    @Override
    public final void zza() {
        zze.ˊ("callJs > getEngine: Promise rejected");
        zzbrm zzbrm = new zzbrm("Unable to obtain a JavascriptEngine.");
        ((zzceu) this.primary).ʽ(zzbrm);
        ((zzbrd) this.secondary).ʼ();
    }

    /**
     * Builds a consent info request from the params, the Application in primary, the zzap in
     * secondary and the given activity; a missing application ID throws zzg with code 3.
     */
    public final zzci requestConsentInfo(Activity activity, ConsentRequestParams params) throws zzg {
        DebugSettings debugSettings;
        DebugSettings configuredSettings = params.debugSettings;
        // Without debug settings, defaults are made with geography 0, and testDevice set when
        // zzct.ʻ() returns true.
        if (configuredSettings == null) {
            Context context = (Application) this.primary;
            boolean testDevice = false;
            List emptyList = Collections.emptyList();
            Context applicationContext = context.getApplicationContext();
            if (zzct.ʻ() || emptyList.contains(zzcl.ʻ(applicationContext))) {
                testDevice = true;
            }
            DebugSettings defaultSettings = new DebugSettings();
            defaultSettings.testDevice = testDevice;
            defaultSettings.geography = 0;
            debugSettings = defaultSettings;
        } else {
            debugSettings = configuredSettings;
        }
        ConsentRequestContext requestContext = new ConsentRequestContext(this, activity, debugSettings, params);
        String label = null;
        zzci request = new zzci();
        String appId = ((ConsentRequestParams) requestContext.params).appId;
        // An empty appId in the params falls back to the manifest meta-data; a failed package
        // lookup leaves the bundle null and leads to the throw below.
        if (TextUtils.isEmpty(appId)) {
            PackageManager packageManager = ((Application) ((TaggedAdapter) requestContext.owner).primary).getPackageManager();
            Bundle bundle = null;
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(((Application) ((TaggedAdapter) requestContext.owner).primary).getPackageName(), 128);
                bundle = applicationInfo.metaData;
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (bundle != null) {
                appId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            }
            if (TextUtils.isEmpty(appId)) {
                throw new zzg(3, "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">");
            }
        }
        request.ʻ = appId;
        List debugParams;
        // A non-test device sends no debug parameters whatever its geography.
        if (!((DebugSettings) requestContext.debugSettings).testDevice) {
            debugParams = Collections.emptyList();
        } else {
            ArrayList arrayList = new ArrayList();
            // Geography 1 adds the EEA override and 2 the non-EEA override; other values add none,
            // and the preview flag is added for every test device.
            int geography = ((DebugSettings) requestContext.debugSettings).geography;
            if (geography == 1) {
                arrayList.add(zzcd.GEO_OVERRIDE_EEA);
            } else if (geography == 2) {
                arrayList.add(zzcd.GEO_OVERRIDE_NON_EEA);
            }
            arrayList.add(zzcd.PREVIEWING_DEBUG_MESSAGES);
            debugParams = arrayList;
        }
        request.ˊ = debugParams;
        request.ʿ = ((zzap) ((TaggedAdapter) requestContext.owner).secondary).ʻ();
        request.ʾ = ((ConsentRequestParams) requestContext.params).underAgeOfConsent;
        // The SDK level is read once and used for the device info, the cutout check and the
        // version code choice.
        int sdkInt = Build.VERSION.SDK_INT;
        request.ʽ = Locale.getDefault().toLanguageTag();
        zzce device = new zzce();
        device.ʼ = sdkInt;
        device.ʻ = Build.MODEL;
        device.ʽ = 2;
        request.ʼ = device;
        Configuration configuration = ((Application) ((TaggedAdapter) requestContext.owner).primary).getResources().getConfiguration();
        ((Application) ((TaggedAdapter) requestContext.owner).primary).getResources().getConfiguration();
        zzcg screen = new zzcg();
        screen.ʻ = configuration.screenWidthDp;
        screen.ʼ = configuration.screenHeightDp;
        screen.ʽ = (double) ((Application) ((TaggedAdapter) requestContext.owner).primary).getResources().getDisplayMetrics().density;
        List cutoutRects;
        // Cutouts are read only on SDK 28 and up and only when the activity, window, decor view,
        // insets and cutout are all present; otherwise the list is empty.
        if (sdkInt < 28) {
            cutoutRects = Collections.emptyList();
        } else {
            Activity requestActivity = (Activity) requestContext.activity;
            Window window = requestActivity == null ? null : requestActivity.getWindow();
            View decorView = window == null ? null : window.getDecorView();
            WindowInsets rootWindowInsets = decorView == null ? null : decorView.getRootWindowInsets();
            DisplayCutout displayCutout = rootWindowInsets == null ? null : rootWindowInsets.getDisplayCutout();
            if (displayCutout == null) {
                cutoutRects = Collections.emptyList();
            } else {
                Checks.checkNotNull(displayCutout);
                ArrayList arrayList2 = new ArrayList();
                // Null rects are skipped; note the field order: ʼ holds left, ʽ right, ʻ top and ʾ
                // bottom.
                for (Rect rect : displayCutout.getBoundingRects()) {
                    if (rect != null) {
                        zzcf cutoutRect = new zzcf();
                        cutoutRect.ʼ = rect.left;
                        cutoutRect.ʽ = rect.right;
                        cutoutRect.ʻ = rect.top;
                        cutoutRect.ʾ = rect.bottom;
                        arrayList2.add(cutoutRect);
                    }
                }
                cutoutRects = arrayList2;
            }
        }
        screen.ʾ = cutoutRects;
        request.ˆ = screen;
        // A failed package lookup leaves packageInfo null, so the version field is not set.
        PackageInfo packageInfo = null;
        Application application = (Application) ((TaggedAdapter) requestContext.owner).primary;
        try {
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused2) {
        }
        zzcc appInfo = new zzcc();
        appInfo.ʻ = application.getPackageName();
        CharSequence applicationLabel = ((Application) ((TaggedAdapter) requestContext.owner).primary).getPackageManager().getApplicationLabel(((Application) ((TaggedAdapter) requestContext.owner).primary).getApplicationInfo());
        if (applicationLabel != null) {
            label = applicationLabel.toString();
        }
        appInfo.ʼ = label;
        if (packageInfo != null) {
            // On SDK 28 and up the long version code is used; earlier levels use the int
            // versionCode widened to long.
            appInfo.ʽ = Long.toString(Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode);
        }
        request.ˈ = appInfo;
        zzch sdkInfo = new zzch();
        sdkInfo.ʻ = "2.2.0";
        request.ˉ = sdkInfo;
        return request;
    }

    /**
     * Builder setter: stores the zzfak that zzb_4 needs and returns this.
     */
    @Override
    public final TaggedAdapter ᐧ(zzfak zzfak) {
        this.secondary = zzfak;
        return this;
    }

    /**
     * Same filtering as ʻʻ, posting a zzlr task, which carries no load info.
     */
    @Override
    public final void ᵔᵔ(int windowIndex, zzur mediaPeriodId, zzun mediaLoadData) {
        Pair eventParameters = findMediaPeriodPair(mediaPeriodId);
        if (eventParameters != null) {
            ((MediaSourceList) this.secondary).eventHandler.ˊ(new zzlr(this, eventParameters, mediaLoadData));
        }
    }

    /**
     * Same filtering as ʻʻ, posting a zzlq task.
     */
    @Override
    public final void ﾞ(int windowIndex, zzur mediaPeriodId, zzui loadEventInfo, zzun mediaLoadData) {
        Pair eventParameters = findMediaPeriodPair(mediaPeriodId);
        if (eventParameters != null) {
            ((MediaSourceList) this.secondary).eventHandler.ˊ(new zzlq(this, eventParameters, loadEventInfo, mediaLoadData));
        }
    }

    /**
     * Kind 2: passes caption user data to zzach.ʼ with the outputs made by initCaptionTracks, so
     * that method must run first.
     */
    public final void consumeUserData(long timeUs, zzfp data) {
        // Data with fewer than 9 unread bytes is ignored before any header value is read.
        if (data.י() >= 9) {
            int startCode = data.ᐧ();
            int identifier = data.ᐧ();
            int dataType = data.ⁱ();
            // user data start code, "GA94" identifier and caption data type
            if (startCode == 434 && identifier == 1195456820 && dataType == 3) {
                // Non-matching data is skipped after its three header values are read.
                zzach.ʼ(timeUs, data, (zzaea[]) this.secondary);
            }
        }
    }

    /**
     * Kind 14 returns the JSON from the ad in primary; other kinds return null.
     */
    @Override
    public final JSONObject zza_5() {
        switch (this.kind) {
            case 14:
                return ((zzdow) this.primary).ˆ();
            default:
                return null;
        }
    }

    /**
     * Same as zza_5 but returns the ad's other JSON; other kinds return null.
     */
    @Override
    public final JSONObject zzb() {
        switch (this.kind) {
            case 14:
                return ((zzdow) this.primary).ˋ();
            default:
                return null;
        }
    }

    /**
     * Needs ᐧ to have stored a zzfak; it and its class go to zzhhl.ʼ before the component is built
     * with the AdsComponent in primary.
     */
    @Override
    public final RequestComponent zzb_4() {
        zzhhl.ʼ((zzfak) this.secondary, zzfak.class);
        return new RequestComponent((AdsComponent) this.primary, (zzfak) this.secondary);
    }

    /**
     * Needs ˆ to have stored a zzeyt; it and its class go to zzhhl.ʼ before the component is built
     * with the AdsComponent in primary.
     */
    @Override
    public final LoaderComponent zzb_5() {
        zzhhl.ʼ((zzeyt) this.secondary, zzeyt.class);
        return new LoaderComponent((AdsComponent) this.primary, (zzeyt) this.secondary);
    }

    /**
     * Kind 4: the Context goes in secondary, and primary starts null so zza_4 builds the cache
     * File on first use.
     */
    public TaggedAdapter(Context context) {
        this.kind = 4;
        this.secondary = context;
        this.primary = null;
    }

    /**
     * Kind 1: the 4-byte bit buffer in primary matches the 4-byte table entries that ʾ reads.
     */
    public TaggedAdapter(zzaog reader) {
        this.kind = 1;
        this.secondary = reader;
        this.primary = new zzfo(new byte[4], 4);
    }

    /**
     * Kind 12: "Google" is the name passed to ﾞﾞ when ʽ completes the ad's future.
     */
    public TaggedAdapter(zzdmv nativeAd) {
        this.kind = 12;
        this.primary = "Google";
        this.secondary = nativeAd;
    }

    /**
     * Kind 15: "_videoMediaView" is the string the default branch of ʻ() passes on.
     */
    public TaggedAdapter(zzdrh mediaViewHolder) {
        this.kind = 15;
        this.primary = "_videoMediaView";
        this.secondary = mediaViewHolder;
    }

    /**
     * The first argument goes to primary and the second to secondary.
     */
    public TaggedAdapter(Object first, Object second, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Argument order is reversed here: the first argument goes to secondary and the second to
     * primary.
     */
    public TaggedAdapter(Object second, Object first, int kind, int unused) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Same slot order as the three-argument constructor; the last argument is not stored.
     */
    public TaggedAdapter(Object first, Object second, int kind, Object unused) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 3: the string goes in primary and the listener in secondary.
     */
    public TaggedAdapter(String str, zzaqj listener) {
        this.kind = 3;
        this.primary = str;
        this.secondary = listener;
    }

    /**
     * Kind 16: the string in primary is the name passed with this map to ʻˑ on the zzcjk result in
     * ʽ.
     */
    public TaggedAdapter(Map map) {
        this.kind = 16;
        this.primary = "sendMessageToNativeJs";
        this.secondary = map;
    }

    /**
     * Any kind except 22 gets a 4096-byte buffer wrapped by a Base64 encoder, though only kind 5
     * reads it back through toString; kind 22 leaves both slots null.
     */
    public TaggedAdapter(int kind, Object unused) {
        this.kind = kind;
        if (kind != 22) {
            this.primary = new ByteArrayOutputStream(4096);
            this.secondary = new Base64OutputStream((ByteArrayOutputStream) this.primary, 10);
        }
    }

    /**
     * Kind 0: the seek scanner keeps the adjuster in primary and a fresh zzfp read buffer in
     * secondary.
     */
    public TaggedAdapter(zzfw timestampAdjuster) {
        this.kind = 0;
        this.primary = timestampAdjuster;
        this.secondary = new zzfp();
    }

    /**
     * Kind 2: the output array is sized to the list once and filled by initCaptionTracks.
     */
    public TaggedAdapter(List list) {
        this.kind = 2;
        this.primary = list;
        this.secondary = new zzaea[list.size()];
    }
}

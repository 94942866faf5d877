/*
 * Routes calls from many callback interfaces to one stored target object, with the int kind
 * choosing how that target is cast and which branch runs. Some constructors fix the kind
 * themselves (15, 16, 17, 25, 29), while others take it from the caller. The write methods forward
 * field numbers and values to a zzgza, and that output keeps a back-reference to this router so
 * that nested schemas can write through it. ʽ(Object) receives a value and ˎ(Throwable) an error;
 * both switch on kind, and zza() clears what ʽ stored for kinds 10, 11 and the zzfgd default.
 * Other methods forward to a MediaCodec, a measurement event log, a swipe behavior or an inset
 * holder.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import app.ui.AboutFragment;
import ads.AdQueue;
import ads.AdScheduler;
import callbacks.FavoritesCallback;
import callbacks.PrivacyCallback;
import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.activities.MyApplication;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.Constants;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.zzbgc;
import com.google.android.gms.internal.ads.zzbvx;
import com.google.android.gms.internal.ads.zzbyx;
import com.google.android.gms.internal.ads.zzcec;
import com.google.android.gms.internal.ads.zzcfb;
import com.google.android.gms.internal.ads.zzcjk;
import com.google.android.gms.internal.ads.zzctz;
import com.google.android.gms.internal.ads.zzcua;
import com.google.android.gms.internal.ads.zzcxp;
import com.google.android.gms.internal.ads.zzczu;
import com.google.android.gms.internal.ads.zzdax;
import com.google.android.gms.internal.ads.zzdgl;
import com.google.android.gms.internal.ads.zzdiv;
import com.google.android.gms.internal.ads.zzdjn;
import com.google.android.gms.internal.ads.zzdjo;
import com.google.android.gms.internal.ads.zzdso;
import com.google.android.gms.internal.ads.zzdtj;
import com.google.android.gms.internal.ads.zzebg;
import com.google.android.gms.internal.ads.zzedn;
import com.google.android.gms.internal.ads.zzegc;
import com.google.android.gms.internal.ads.zzeqm;
import com.google.android.gms.internal.ads.zzeqt;
import com.google.android.gms.internal.ads.zzfcs;
import com.google.android.gms.internal.ads.zzfgd;
import com.google.android.gms.internal.ads.zzfgy;
import com.google.android.gms.internal.ads.zzfij;
import com.google.android.gms.internal.ads.zzfkp;
import com.google.android.gms.internal.ads.zzfmo;
import com.google.android.gms.internal.ads.zzfxr;
import com.google.android.gms.internal.ads.zzgej;
import com.google.android.gms.internal.ads.zzgxh;
import com.google.android.gms.internal.ads.zzgyl;
import com.google.android.gms.internal.ads.zzgza;
import com.google.android.gms.internal.ads.zzham;
import com.google.android.gms.internal.ads.zzhbe;
import com.google.android.gms.internal.ads.zzie;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zziy;
import com.google.android.gms.measurement.internal.zznd;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;

import core.InsetsSnapshot;
import core.StoreListing;
import core.ViewDirection;
import core.ViewOffset;
import drawer.ItemSelectedListener;
import app.ads.loader.ShowCallbackHolder;
import menu.DrawerItem;
import menu.NavigationListener;
import privacy.PrivacyConsent;
import recent.RecentFragment;
import resources.ResourceListener;
import screens.ScreenTransaction;
import targets.ClickTarget;
import tasks.DeferredAction;
import theme.NightModeDelegate;
import tracking.BaseFragmentListener;
import analytics.EventListener;
import tracking.LogLevelSwitch;
import transitions.ActivityTransitions;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.crypto.NoSuchPaddingException;

public final class EventRouter implements SignalCallbacks, zzgej, zzbvx, zzf, zzeqt, ClickHandler, ResultHandler, AdHandler, zzv, EventListener, BaseFragmentListener, ResourceListener, ClickTarget, NavigationListener, StoreListing {
    /**
     * Each method casts this to the type its kind expects, so a target whose type does not match
     * the kind fails with ClassCastException when that branch runs.
     */
    public Object target;
    // selects which of the wrapped callbacks this instance serves
    public int kind;

    /**
     * Only kind is set and target stays null, so any branch that dereferences target needs it
     * assigned first.
     */
    public EventRouter() {
        this.kind = 19;
    }

    public EventRouter(final int kind, final Object target, final int variant) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The caller must pair kind with a matching target, for example a zzfcs for kind 11, a zzeqm
     * for kind 10 and a zzbyx for kind 7.
     */
    public EventRouter(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15 serves zza(String), which casts target to zzgxh.
     */
    public EventRouter(final zzgxh engineFactory) {
        this.kind = 15;
        this.target = engineFactory;
    }

    public EventRouter(final Context context) {
        this.kind = 17;
        // Looks the service up on the application context, so the stored PowerManager is not tied
        // to a shorter-lived context.
        this.target = (PowerManager)context.getApplicationContext().getSystemService("power");
    }

    public EventRouter(final zzgza output) {
        this.kind = 16;
        this.target = output;
        // The output keeps a reference back to this router, and writeGroup later hands that
        // reference to a schema so nested fields are written through the same methods.
        output.ʻ = this;
    }

    public EventRouter(final MaterialButtonToggleGroup materialButtonToggleGroup) {
        // Delegates to the general constructor with kind 25 and the toggle group as target.
        this(25, materialButtonToggleGroup);
    }

    public EventRouter(final SwipeDismissBehavior behavior) {
        this.kind = 29;
        // Both clamps keep their values unchanged, since 0.1 and 0.6 already lie in [0, 1]. ﹶ is
        // set to 0, and swipeDismiss reads that field as the swipe direction.
        behavior.ﾞﾞ = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        behavior.ᐧᐧ = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        behavior.ﹶ = 0;
    }

    @Override
    public final Object zza(final String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Passes null as the second argument. Any NoSuchAlgorithmException or
        // NoSuchPaddingException from ʻ reaches the caller.
        return ((zzgxh)this.target).ʻ(algorithm, null);
    }

    @Override
    public final void zza() {
        // Kinds 11 and 10 clear their own holders; every other kind falls to the default and
        // treats target as a zzfgd.
        switch (this.kind) {
            default: {
                // Locks the same zzfgd monitor that case 12 of ʽ uses, so clearing ʻʻ cannot
                // interleave with storing and starting a new value.
                synchronized ((zzfgd)this.target) {
                    ((zzfgd)this.target).ʻʻ = null;
                }
                return;
            }
            case 11: {
                this.clearAdapter();
                return;
            }
            case 10: {
                this.clearResult();
                return;
            }
        }
    }

    @Override
    public final void zza(final String origin, final String name, final Bundle params) {
        // TextUtils.isEmpty is true for both null and "", so only a non-empty origin is rejected.
        if (!TextUtils.isEmpty(origin)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        final zziy zziy1 = (zziy)this.target;
        // The event is always recorded under origin "auto", stamped with the current wall-clock
        // time from the DefaultClock.
        zziy1.ʾʾ("auto", name, params, true, true, ((DefaultClock)zziy1.zzb()).currentTimeMillis());
    }

    @Override
    public final void zzg() {
    }

    @Override
    public final void flush() {
        // Only kinds 9 and 4 do anything here; every other kind returns without effect.
        switch (this.kind) {
            case 9: {
                ((zzdjo)this.target).ʼ().ᴵ();
                final zzdgl listeners = ((zzdjo)this.target).ʽ();
                // The ʼٴ call runs while holding the listener set's monitor.
                synchronized (listeners) {
                    listeners.ʼٴ(zzdiv.ʻ);
                }
                return;
            }
            case 4: {
                ((zzdtj)this.target).ˑ.ᴵ();
                return;
            }
        }
    }

    /**
     * Uses the same ˆ call that writeSpanList and writeStringList use for each zzgyl element.
     */
    public final void writeMessageField(final int fieldNumber, final zzgyl value) {
        ((zzgza)this.target).ˆ(fieldNumber, value);
    }

    @Override
    public final void onAdClicked() {
        // As with flush, only kinds 9 and 4 react, and each forwards to a different object.
        switch (this.kind) {
            case 9: {
                ((zzdjo)this.target).ʻ().onAdClicked();
                return;
            }
            case 4: {
                final zzdgl listeners = ((zzdtj)this.target).ʽ;
                // ʼٴ is given a lambda that casts each listener to zzdax and calls ᴵ on it.
                listeners.ʼٴ(listener -> {
                    ((zzdax)listener).ᴵ();
                    return;
                });
                return;
            }
        }
    }

    /**
     * The raw long bits go through ˊ, the same call used by writeFixed64Bits and
     * writeFixed64Value. Raw bits rather than doubleToLongBits keep NaN payloads unchanged.
     */
    public final void writeDouble(final int fieldNumber, final double value) {
        ((zzgza)this.target).ˊ(fieldNumber, Double.doubleToRawLongBits(value));
    }

    @Override
    public final void ʽ(final Object o) {
        // Value path, dispatched on kind. Any kind without its own case, including the default
        // kind 19, casts target to zzfmo.
        switch (this.kind) {
            case 12: {
                synchronized ((zzfgd)this.target) {
                    ((zzfgd)this.target).ʻʻ = (zzdso)o;
                    // The zzbgc.ˈי flag is read from zzba.ʾ.ʽ. Only when it is true is the
                    // holder's ﹶ copied into the new value before ʻ() is called on it.
                    if ((boolean)zzba.ʾ.ʽ.ʻ(zzbgc.ˈי)) {
                        ((zzdso)o).ᵎ.ʻ = ((zzfgd)this.target).ﹶ;
                    }
                    ((zzfgd)this.target).ʻʻ.ʻ();
                }
                return;
            }
            case 11: {
                this.attachAdapter(o);
                return;
            }
            case 10: {
                this.attachResult(o);
                return;
            }
            case 8: {
                // Any exception that ʻ throws for the database is caught and logged with its
                // message rather than propagated.
                try {
                    ((zzfkp)this.target).ʻ((SQLiteDatabase)o);
                }
                catch (Exception ex) {
                    zzcec.ʽ("Error executing function on offline buffered ping database: ".concat(String.valueOf(ex.getMessage())));
                }
                return;
            }
            case 7: {
                // A RemoteException from the callback is caught and zze.ˋ() is called instead of
                // rethrowing.
                try {
                    ((zzbyx)this.target).ʻʼ((ParcelFileDescriptor)o);
                }
                catch (RemoteException ex) {
                    zze.ˋ();
                }
                return;
            }
            case 6: {
                ((zzedn)this.target).ʻ.ʻʼ((zzfgy)o);
                return;
            }
            case 5: {
                // Kind 5 pairs with case 5 of ˎ: both feed the same zzegc, one from a response and
                // one from an error message.
                this.recordLastRequestTime(o);
                return;
            }
            case 3: {
                ((zzczu)this.target).ᵔ.ᴵ();
                return;
            }
            case 2: {
                ((zzcxp)this.target).ˆ.ˈˈ(true);
                return;
            }
            case 1: {
                ((zzcfb)this.target).ʼ.set(1);
                return;
            }
            default: {
                ((zzfmo)this.target).zzh();
                return;
            }
        }
    }

    public final void writeSpanList(final int fieldNumber, final List list) {
        // Each element is cast to zzgyl and written with the same field number; an empty list
        // writes nothing.
        for (int i = 0; i < list.size(); ++i) {
            ((zzgza)this.target).ˆ(fieldNumber, (zzgyl)list.get(i));
        }
    }

    @Override
    public final void onViewAttached(final View view) {
    }

    /**
     * writeInt32 and writeEnum both forward to ˈ.
     */
    public final void writeInt32(final int fieldNumber, final int value) {
        ((zzgza)this.target).ˈ(fieldNumber, value);
    }

    @Override
    public final void onViewDetached() {
    }

    /**
     * writeInt32Value, writeUInt32 and writeFloat all forward to ˎ.
     */
    public final void writeInt32Value(final int fieldNumber, final int value) {
        ((zzgza)this.target).ˎ(fieldNumber, value);
    }

    @Override
    public final boolean swipeDismiss(final View view) {
        if (!((SwipeDismissBehavior)this.target).canSwipeDismissView(view)) {
            return false;
        }
        // A layout direction of 1 is treated as right-to-left.
        final int isRtl = (ViewDirection.getLayoutDirection(view) == 1) ? 1 : 0;
        final int swipeDirection = ((SwipeDismissBehavior)this.target).ﹶ;
        int width;
        // The view slides left (negative width) for direction 0 in RTL or direction 1 in LTR, and
        // right otherwise. For example, a 300-pixel view with direction 0 in LTR is offset by
        // +300.
        if ((swipeDirection == 0 && isRtl != 0) || (swipeDirection == 1 && isRtl == 0)) {
            width = -view.getWidth();
        }
        else {
            width = view.getWidth();
        }
        ViewOffset.offsetLeftAndRight(view, width);
        // Moving the view a full width and making it transparent takes it out of sight before the
        // listener is told.
        view.setAlpha(0.0f);
        // The hideView callback runs only when a listener is set in ᵢ; the method still returns
        // true without one.
        if (((SwipeDismissBehavior)this.target).ᵢ != null) {
            ((SwipeDismissBehavior)this.target).ᵢ.hideView(view);
        }
        return true;
    }

    /**
     * Takes its parameters in the order (value, fieldNumber), the reverse of every other writer
     * here. The raw bit pattern goes through the same fixed 32-bit call as writeUInt32, so NaN
     * payloads are kept unchanged.
     */
    public final void writeFloat(final float value, final int fieldNumber) {
        ((zzgza)this.target).ˎ(fieldNumber, Float.floatToRawIntBits(value));
    }

    @Override
    public final TextFilter createFilter(final zzfxr splitter, final CharSequence charSequence) {
        // The last constructor argument is fixed at 0.
        return new TextFilter(this, splitter, charSequence, 0);
    }

    /**
     * Writes the int unchanged through ˎ, with no sign conversion.
     */
    public final void writeUInt32(final int fieldNumber, final int value) {
        ((zzgza)this.target).ˎ(fieldNumber, value);
    }

    /**
     * Hands the Bundle to MediaCodec.setParameters on the target.
     */
    @Override
    public final void setParameters(final Bundle parameters) {
        ((MediaCodec)this.target).setParameters(parameters);
    }

    public final void writeGroup(final int fieldNumber, final MessageSchema messageSchema, final Object message) {
        final zzgza output = (zzgza)this.target;
        // Brackets the message: ـ is called with 3 before the schema writes its fields and with 4
        // after, both using the same field number. The schema writes through output.ʻ, the router
        // that the zzgza constructor linked back.
        output.ـ(fieldNumber, 3);
        messageSchema.writeTo((zzhbe)message, output.ʻ);
        output.ـ(fieldNumber, 4);
    }

    @Override
    public final InsetsSnapshot applyWindowInsets(final View view, final InsetsSnapshot insets) {
        ((ShowCallbackHolder)this.target).leftInset = insets.getLeftInset();
        ((ShowCallbackHolder)this.target).topInset = insets.getTopInset();
        ((ShowCallbackHolder)this.target).rightInset = insets.getRightInset();
        ((ShowCallbackHolder)this.target).applyInsets();
        // Returns the same snapshot it received.
        return insets;
    }

    /**
     * Unlike writeGroup, the message and its schema go to zzgza in a single ˑ call.
     */
    public final void writeMessageWithSchema(final int fieldNumber, final MessageSchema messageSchema, final Object message) {
        ((zzgza)this.target).ˑ(fieldNumber, (zzhbe)message, messageSchema);
    }

    /**
     * Passes offset 0 and flags 0 to MediaCodec.queueSecureInputBuffer, with buffer.ˊ as the
     * crypto info argument.
     */
    @Override
    public final void queueSecureInput(final int index, final zzie buffer, final long presentationTimeUs) {
        ((MediaCodec)this.target).queueSecureInputBuffer(index, 0, buffer.ˊ, presentationTimeUs, 0);
    }

    /**
     * Forwards to ᴵ, the same call writeInt64 uses.
     */
    public final void writeInt64Field(final int fieldNumber, final long value) {
        ((zzgza)this.target).ᴵ(fieldNumber, value);
    }

    @Override
    public final void ˎ(final Throwable error) {
        // Error path, dispatched on kind. Kinds without a case, such as 6, 3 and 12, ignore the
        // error.
        switch (this.kind) {
            case 8: {
                // Logs the failure message; nothing is retried here.
                zzcec.ʽ("Failed to get offline buffered ping database: ".concat(String.valueOf(error.getMessage())));
                return;
            }
            case 7: {
                try {
                    // writeError turns the error into a callback call, and a RemoteException from
                    // that call is caught here.
                    this.writeError(error);
                }
                catch (RemoteException ex) {
                    zze.ˋ();
                }
                return;
            }
            case 5: {
                // Runs only when the zzbgc.ˏᴵ flag is true, the same gate used by
                // recordLastRequestTime.
                if ((boolean)zzba.ʾ.ʽ.ʻ(zzbgc.ˏᴵ)) {
                    // The whole message must match zzebg.ˉ. Its first group is parsed as an int
                    // and passed to the same ˆ call that the success path uses.
                    final Matcher matcher = zzebg.ˉ.matcher(error.getMessage());
                    if (matcher.matches()) {
                        ((zzebg)this.target).ʿ.ˆ(Integer.parseInt(matcher.group(1)));
                    }
                }
                return;
            }
            // Kind 2 passes false here and true on the value path.
            case 2: {
                ((zzcxp)this.target).ˆ.ˈˈ(false);
                return;
            }
            case 1: {
                ((zzcfb)this.target).ʼ.set(-1);
                return;
            }
        }
    }

    /**
     * Writes the long unchanged through ˊ.
     */
    public final void writeFixed64Bits(final int fieldNumber, final long value) {
        ((zzgza)this.target).ˊ(fieldNumber, value);
    }

    /**
     * Always passes offset 0, so size counts bytes from the start of the buffer.
     */
    @Override
    public final void queueInput(final int index, final int size, final long presentationTimeUs, final int flags) {
        ((MediaCodec)this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Forwards to ˈ, the same call writeInt32 uses.
     */
    public final void writeEnum(final int fieldNumber, final int value) {
        ((zzgza)this.target).ˈ(fieldNumber, value);
    }

    /**
     * Forwards all five arguments unchanged to ᐧ on the zznd target.
     */
    @Override
    public final void onNetworkResponse(final String url, final int status, final Throwable error, final byte[] body, final Map headers) {
        ((zznd)this.target).ᐧ(url, status, error, body, headers);
    }

    @Override
    public final void onMenuReset(final DrawerItem drawerItem) {
    }

    /**
     * Same ˊ call as writeFixed64Bits.
     */
    public final void writeFixed64Value(final int fieldNumber, final long value) {
        ((zzgza)this.target).ˊ(fieldNumber, value);
    }

    @Override
    public final void onAdImpression() {
        // Does not check kind: target is always cast to zzdtj, and each listener is cast to zzdax
        // and has ʻ() called.
        final zzdgl listeners = ((zzdtj)this.target).ʽ;
        listeners.ʼٴ(listener -> ((zzdax)listener).ʻ());
    }

    @Override
    public final void ᐧ(final zzs level, final String message, final List list, final boolean serviceSide, final boolean remote) {
        zzgd eventLog = null;
        // Maps the level's ordinal through the generated switch map. Levels outside cases 1 to 4
        // fall to the default log ˏ.
        switch (LogLevelSwitch.$SwitchMap$com$google$android$gms$internal$measurement$zzs[level.ordinal()]) {
            case 1: {
                eventLog = ((zzgy)this.target).zzj().ˑ;
                break;
            }
            case 2: {
                // For levels 2 and 3, serviceSide wins over remote. Only when serviceSide is false
                // does remote choose between the two other logs.
                if (serviceSide) {
                    eventLog = ((zzgy)this.target).zzj().ˈ;
                    break;
                }
                if (!remote) {
                    eventLog = ((zzgy)this.target).zzj().ˉ;
                    break;
                }
                eventLog = ((zzgy)this.target).zzj().ˆ;
                break;
            }
            case 3: {
                if (serviceSide) {
                    eventLog = ((zzgy)this.target).zzj().ˋ;
                    break;
                }
                if (!remote) {
                    eventLog = ((zzgy)this.target).zzj().ˎ;
                    break;
                }
                eventLog = ((zzgy)this.target).zzj().ˊ;
                break;
            }
            case 4: {
                eventLog = ((zzgy)this.target).zzj().י;
                break;
            }
            default: {
                eventLog = ((zzgy)this.target).zzj().ˏ;
                break;
            }
        }
        // Chooses the overload by argument count. A list of size 0, or any size above 3, logs only
        // the message.
        switch (list.size()) {
            default: {
                eventLog.ʽ(message);
                return;
            }
            case 1: {
                eventLog.ʼ(list.get(0), message);
                return;
            }
            case 2: {
                eventLog.ʻ(list.get(0), list.get(1), message);
                return;
            }
            case 3: {
                eventLog.ʾ(message, list.get(0), list.get(1), list.get(2));
                return;
            }
        }
    }

    /**
     * Zigzag encoding maps small negative numbers to small unsigned ones: -1 gives (-2) ^ (-1) =
     * 1, 1 gives 2, and -2 gives 3.
     */
    public final void writeSInt32(final int fieldNumber, final int value) {
        ((zzgza)this.target).ٴ(fieldNumber, value << 1 ^ value >> 31);
    }

    /**
     * Same zigzag mapping on 64 bits; the arithmetic shift by 63 yields all ones for negatives and
     * 0 otherwise.
     */
    public final void writeSInt64(final int fieldNumber, final long value) {
        ((zzgza)this.target).ᴵ(fieldNumber, value << 1 ^ value >> 63);
    }

    public final void writeStringList(final int fieldNumber, final List list) {
        // For a zzham list, ʿ returns each stored element, which may be a String or a zzgyl, and
        // each is written with its own call without converting between them.
        if (list instanceof zzham) {
            final zzham lazyStringList = (zzham)list;
            for (int i = 0; i < list.size(); ++i) {
                final Object raw = lazyStringList.ʿ(i);
                if (raw instanceof String) {
                    ((zzgza)this.target).י(fieldNumber, (String)raw);
                }
                else {
                    ((zzgza)this.target).ˆ(fieldNumber, (zzgyl)raw);
                }
            }
        }
        else {
            // In any other list every element is cast to String, so a non-String element throws
            // ClassCastException.
            for (int j = 0; j < list.size(); ++j) {
                ((zzgza)this.target).י(fieldNumber, (String)list.get(j));
            }
        }
    }

    /**
     * Forwards the raw value to ٴ, the call writeSInt32 uses after zigzag encoding.
     */
    public final void writeInt32Field(final int fieldNumber, final int value) {
        ((zzgza)this.target).ٴ(fieldNumber, value);
    }

    public final void writeInt64(final int fieldNumber, final long value) {
        ((zzgza)this.target).ᴵ(fieldNumber, value);
    }

    /**
     * Forwards the boolean to ʿ unchanged.
     */
    public final void writeBool(final int fieldNumber, final boolean value) {
        ((zzgza)this.target).ʿ(fieldNumber, value);
    }

    /**
     * Storing the result and calling ʻ() on it both happen under the holder's monitor, which
     * clearResult also uses.
     */
    private final void attachResult(final Object o) {
        final zzeqm holder = (zzeqm)this.target;
        final zzdjn result = (zzdjn)o;
        synchronized (holder) {
            ((zzeqm)this.target).ʻʻ = result;
            ((zzeqm)this.target).ʻʻ.ʻ();
        }
    }

    /**
     * Replaces the holder's current adapter, wires the new one in and starts it, all under the
     * holder's monitor.
     */
    private final void attachAdapter(final Object o) {
        final zzfcs holder = (zzfcs)this.target;
        final zzctz adapter = (zzctz)o;
        synchronized (holder) {
            // The previous adapter gets ʼ() called before it is overwritten, since afterwards no
            // reference to it remains.
            if (((zzfcs)this.target).ʽʽ != null) {
                ((zzfcs)this.target).ʽʽ.ʼ();
            }
            ((zzfcs)this.target).ʽʽ = adapter;
            // The holder is registered with the adapter's ˋ listener only when that listener
            // exists.
            final zzcjk listener = adapter.ˋ;
            if (listener != null) {
                listener.ʻﹳ((zzfcs)this.target);
            }
            final zzfcs current = (zzfcs)this.target;
            // Queues a zzcua built from the new adapter and the holder's ﾞ and ᐧᐧ fields. This
            // happens before the adapter's ʻ() is called.
            current.ﾞ.ʼ(new zzcua(adapter, current, current.ﾞ, current.ᐧᐧ));
            adapter.ʻ();
        }
    }

    /**
     * Under the same monitor as attachResult, so a clear cannot land between storing a result and
     * calling ʻ() on it.
     */
    private final void clearResult() {
        final zzeqm holder = (zzeqm)this.target;
        synchronized (holder) {
            ((zzeqm)this.target).ʻʻ = null;
        }
    }

    /**
     * Drops the reference without calling ʼ(), unlike attachAdapter, which calls ʼ() on the
     * adapter it replaces.
     */
    private final void clearAdapter() {
        final zzfcs holder = (zzfcs)this.target;
        synchronized (holder) {
            ((zzfcs)this.target).ʽʽ = null;
        }
    }

    /**
     * With the zzbgc.ˏᴵ flag off, the response is ignored. With it on, ˆ gets the response's ʿ
     * value and the zzegc's ʽ gets its ˆ timestamp.
     */
    private final void recordLastRequestTime(final Object o) {
        final zzfgy response = (zzfgy)o;
        if ((boolean)zzba.ʾ.ʽ.ʻ(zzbgc.ˏᴵ)) {
            ((zzebg)this.target).ʿ.ˆ(response.ʼ.ʼ.ʿ);
            final zzegc state = ((zzebg)this.target).ʿ;
            final long timestamp = response.ʼ.ʼ.ˆ;
            // The timestamp is written under the state's ˉ lock.
            synchronized (state.ˉ) {
                state.ʽ = timestamp;
            }
        }
    }

    /**
     * Converts the throwable to an ad error with zzfij.ʻ and reports a zzbb to the zzbyx callback.
     */
    private final void writeError(final Throwable error) throws RemoteException {
        final zzbyx callback = (zzbyx)this.target;
        final com.google.android.gms.ads.internal.client.zze adError = zzfij.ʻ(error);
        String message;
        // The throwable's own message is used unless it is null or empty; then the converted
        // error's ᵢ text is used instead.
        if (StringChecks.isNullOrEmpty(error.getMessage())) {
            message = adError.ᵢ;
        }
        else {
            message = error.getMessage();
        }
        // The zzbb pairs the chosen message with the converted error's ᵔ value.
        callback.ᵢᵢ(new zzbb(message, adError.ᵔ));
    }
}

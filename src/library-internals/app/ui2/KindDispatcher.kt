/*
 * Combines many unrelated callbacks in one class: a field writer that forwards to an
 * OutputEncoder, menu and toolbar callbacks, hover handling for cascading menus, accessibility
 * commands, ad and timing reporters, scheduler settings and a migration registry. Each constructor
 * fixes kind and target; the menu, accessibility and timing methods then branch on kind, while the
 * writer, font and migration methods cast target directly. The encoder constructor wires the
 * encoder back to this object, so nested groups in writeGroup flow through the same methods. The
 * scheduler branch builds its settings anew on every get call.
 */
package app.ui2

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import accessibility.NodeInfo
import accessibility.ViewCommand
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.datastore.preferences.protobuf.u9999u6e2f
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import builders.ConfigValueBuilder
import clipboard.CompatContentBuilder
import clipboard.PlatformContentBuilder
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.overlay.zzx
import com.google.android.gms.ads.internal.util.zzca
import com.google.android.gms.ads.internal.zzi
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.internal.ads.zzbgc
import com.google.android.gms.internal.ads.zzbph
import com.google.android.gms.internal.ads.zzcjk
import com.google.android.gms.internal.ads.zzfqr
import com.google.android.gms.internal.ads.zzfru
import com.google.android.gms.internal.ads.zzfvp
import com.google.android.gms.internal.ads.zzfvq
import com.google.android.gms.internal.ads.zzgej
import configs.ConfigBuilder
import di.ComponentFactory
import encoding.ByteSequence
import encoding.MessageSchema
import encoding.OutputEncoder
import events.EventPriority
import fonts.FontEntry
import host.ActivityHolder
import menus.CascadingMenuEntry
import menus.CascadingPopup
import menus.MenuCallback
import menus.MenuItemModel
import menus.MenuModel
import menus.MenuTask
import menus.PresenterCallback
import menus.SubMenuModel
import migrations.SchemaMigration
import paging.PageAccessibility
import provision.InstanceProvider
import scheduling.ConfigFlag
import scheduling.SchedulerSettings
import support.Checks
import timing.TimeSource
import typeface.FontStyleReader
import widgets.ItemHoverListener
import widgets.OverflowPresenter
import widgets.QueryTextListener
import widgets.StateListener
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * Each instance serves one role, picked by kind, and target holds that role's object. A method
 * cast to another role's type throws ClassCastException, so callers must only use the methods that
 * match their kind.
 */
open class KindDispatcher :
    MenuCallback,
    ItemHoverListener,
    QueryTextListener,
    PresenterCallback,
    ViewCommand,
    StateListener,
    ComponentFactory,
    zzfvq,
    zabz,
    OnDelegateCreatedListener,
    zzgej,
    zzfru, FontStyleReader,
    InitializationCompleteCallback {

    /**
     * Fixed at construction. The (kind, target) constructor takes it from the caller; the others
     * set their own, such as 12 for an encoder or 28 for a zzbph source.
     */
    @JvmField
    val kind: Int

    /**
     * Never reassigned after construction; each method casts it to its role's type on every call
     * rather than checking it once.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        // kind and target are taken as given; nothing here checks that target matches the kind.
        this.kind = kind
        this.target = target
    }

    /**
     * Links both ways: the encoder's writer is set to this object, so nested schemas write their
     * fields back through these methods.
     */
    constructor(output: OutputEncoder?) {
        // kind is assigned before the null check, but a null output still stops construction with
        // NullPointerException, so no instance of kind 12 ever lacks an encoder.
        kind = 12
        if (output == null) {
            throw NullPointerException("output")
        }
        target = output
        output.writer = this
    }

    /**
     * Kind 28 keeps the source as target without wiring anything back to it.
     */
    constructor(source: zzbph) {
        kind = 28
        target = source
    }

    /**
     * Writes the raw IEEE 754 bits as fixed32, so NaN payloads and negative zero round-trip
     * unchanged.
     */
    @Throws(IOException::class)
    fun writeFloat(value: Float, fieldNumber: Int) {
        (target as OutputEncoder).writeFixed32(fieldNumber, value.toRawBits())
    }

    /**
     * Carries the enum's number as a plain int32 field; no zigzag is applied, unlike writeSInt32.
     */
    @Throws(IOException::class)
    fun writeEnumField(fieldNumber: Int, enumValue: Int) {
        (target as OutputEncoder).writeInt32(fieldNumber, enumValue)
    }

    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, schema: MessageSchema, value: Any?) {
        val output = target as OutputEncoder
        val message = value as u9999u6e2f?
        // Wire types 3 and 4 open and close the group.
        output.writeTag(fieldNumber, 3)
        // Nested fields go through output.writer. The end tag after it must use the same field
        // number, or the group cannot be parsed.
        schema.writeTo(message, output.writer)
        output.writeTag(fieldNumber, 4)
    }

    /**
     * Unlike writeGroup, which writes the start and end tags itself, this passes field number,
     * message and schema to the encoder in one call.
     */
    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, schema: MessageSchema, value: Any?) {
        (target as OutputEncoder).writeMessage(fieldNumber, value as u9999u6e2f?, schema)
    }

    /**
     * This and most writers below forward their arguments unchanged to the encoder method of the
     * same name. writeFloat alone takes the value before the field number.
     */
    @Throws(IOException::class)
    fun writeUInt64(fieldNumber: Int, value: Long) {
        (target as OutputEncoder).writeUInt64(fieldNumber, value)
    }

    /**
     * Fixed64 always spends eight bytes, whatever the value, unlike the varint of writeUInt64.
     */
    @Throws(IOException::class)
    fun writeFixed64(fieldNumber: Int, value: Long) {
        (target as OutputEncoder).writeFixed64(fieldNumber, value)
    }

    // ZigZag encoding keeps small negative numbers short.
    @Throws(IOException::class)
    fun writeSInt64(fieldNumber: Int, value: Long) {
        (target as OutputEncoder).writeUInt64(fieldNumber, (value shr 63) xor (value shl 1))
    }

    /**
     * Example: 0 -> 0, -1 -> 1, 1 -> 2, -2 -> 3. The arithmetic shift spreads the sign bit into a
     * full mask.
     */
    @Throws(IOException::class)
    fun writeSInt32(fieldNumber: Int, value: Int) {
        (target as OutputEncoder).writeUInt32(fieldNumber, (value shr 31) xor (value shl 1))
    }

    /**
     * Signed values share the unsigned varint path, so a negative int64 takes the full ten bytes.
     */
    @Throws(IOException::class)
    fun writeInt64(fieldNumber: Int, value: Long) {
        (target as OutputEncoder).writeUInt64(fieldNumber, value)
    }

    /**
     * The int is taken as unsigned, so -1 is written as 4294967295.
     */
    @Throws(IOException::class)
    fun writeUInt32(fieldNumber: Int, value: Int) {
        (target as OutputEncoder).writeUInt32(fieldNumber, value)
    }

    /**
     * Always four bytes on the wire, whatever the value.
     */
    @Throws(IOException::class)
    fun writeFixed32(fieldNumber: Int, value: Int) {
        (target as OutputEncoder).writeFixed32(fieldNumber, value)
    }

    /**
     * Same bit pattern as fixed32; the sign only matters to the reader.
     */
    @Throws(IOException::class)
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        (target as OutputEncoder).writeFixed32(fieldNumber, value)
    }

    /**
     * Like writeSFixed32, the signed bits pass unchanged; only the reader treats them as signed.
     */
    @Throws(IOException::class)
    fun writeSFixed64(fieldNumber: Int, value: Long) {
        (target as OutputEncoder).writeFixed64(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeBool(fieldNumber: Int, value: Boolean) {
        (target as OutputEncoder).writeBool(fieldNumber, value)
    }

    /**
     * Written length-prefixed, so an empty sequence still yields a tag and a zero length.
     */
    @Throws(IOException::class)
    fun writeBytes(fieldNumber: Int, value: ByteSequence) {
        (target as OutputEncoder).writeBytes(fieldNumber, value)
    }

    /**
     * Raw bits as fixed64, so the encoded value is exact, with no rounding.
     */
    @Throws(IOException::class)
    fun writeDouble(fieldNumber: Int, value: Double) {
        (target as OutputEncoder).writeFixed64(fieldNumber, value.toRawBits())
    }

    /**
     * No zigzag here: negative values go out sign-extended and cost more bytes than with
     * writeSInt32.
     */
    @Throws(IOException::class)
    fun writeInt32(fieldNumber: Int, value: Int) {
        (target as OutputEncoder).writeInt32(fieldNumber, value)
    }

    /**
     * Kind 1 closes the panel when the toolbar reports it open. Otherwise it opens the panel only
     * if the prepare step accepts the menu.
     */
    final override fun onMenuModeChange(menu: MenuModel) {
        when (kind) {
            1 -> {
                // ToolbarHost carries both the decor with its toolbar and the window callback the
                // panel events go to.
                val host = (target as ToolbarHost)
                if (host.decor.toolbar.ᐧ()) {
                    host.windowCallback.onPanelClosed(108, menu)
                } else if (host.windowCallback.onPreparePanel(0, null, menu)) {
                    host.windowCallback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val toolbar = (target as Toolbar)
                val presenter = toolbar.ᵔ.ˊˊ
                if (presenter == null || !presenter.isOverflowShowing()) {
                    val iterator = toolbar.ʻʽ.ʻ.iterator()
                    if (iterator.hasNext()) {
                        Checks.verify(iterator.next())
                        throw NullPointerException()
                    }
                }
                // With no listener, the mode change is dropped.
                toolbar.ʻˎ?.onMenuModeChange(menu)
            }
        }
    }

    /**
     * Builds a zzca from the ad web view's context, a value taken from its ʿ() result and the
     * incoming string, then calls ʼ on it straight away; nothing is kept for later.
     */
    final override fun ʽ(o: Any?) {
        val adWebView = (target as zzcjk)
        val message = (o as String?)
        val ping = zzca(adWebView.context, adWebView.ʿ().ᵔ, message)
        ping.ʼ()
    }

    /**
     * Passing null drops every pending hover task, not just this menu's. Posting with the menu as
     * token lets onItemHoverExit cancel by menu alone.
     */
    final override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel) {
        val popup = target as CascadingPopup
        popup.handler.removeCallbacksAndMessages(null)
        val fallback: CascadingMenuEntry? = null
        // Shown menus are matched by identity, so a distinct but equal menu model counts as not
        // shown.
        val indexOfFirst = popup.shownMenus.indexOfFirst { entry ->
            menu === (entry as CascadingMenuEntry).menu
        }
        if (indexOfFirst != -1) {
            // For the last shown menu, the next entry is null. A menu that is not shown posts
            // nothing.
            val next =
                if (indexOfFirst + 1 < popup.shownMenus.size) popup.shownMenus[indexOfFirst + 1] as CascadingMenuEntry else fallback
            val task = MenuTask(0, this, next, item, menu)
            // The submenu opens after 200 ms of hover, unless an exit or another hover cancels it
            // first.
            popup.handler.postAtTime(task, menu, SystemClock.uptimeMillis() + 200L)
        }
    }

    /**
     * Cancels only tasks posted with this menu as token by onItemHoverEnter, so a pending submenu
     * open from another menu still runs.
     */
    final override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    final override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Closing a submenu closes its whole root menu before the callback is told.
        if (menu is SubMenuModel) {
            menu.rootMenu()
                .close(false)
        }
        // With no callback the close is silent, though the root menu was already closed above.
        val listener: PresenterCallback? = (target as OverflowPresenter).callback
        listener?.onCloseMenu(menu, allMenusAreClosing)
    }

    final override fun ˏ(e: zzfvp) {
        val overlay = (target as zzx)
        // The incoming string is kept only when non-empty and the flag reads false. An empty value
        // never clears a stored one.
        if (!TextUtils.isEmpty(e.ʼ())) {
            if (!(zzba.ʾ.ʽ.ʻ(zzbgc.ⁱי) as Boolean)) {
                overlay.ʻ = e.ʼ()
            }
        }

        // The event code picks which message goes to the overlay; the opened, clicked and close
        // events carry an empty parameter map.
        when (e.ʻ()) {
            8152 -> {
                overlay.ʻ("onLMDOverlayOpened", hashMapOf())
            }
            8153 -> {
                overlay.ʻ("onLMDOverlayClicked", hashMapOf())
            }
            8155 -> {
                overlay.ʻ("onLMDOverlayClose", hashMapOf())
            }
            // This code resets the stored string, the second field and the flag. Codes not listed
            // here are ignored.
            8157 -> {
                overlay.ʻ = null
                overlay.ʼ = null
                overlay.ʿ = false
            }
            8160, 8161, 8162 -> {
                val params: MutableMap<String, String> = hashMapOf()
                // The numeric code itself is sent as the error value.
                params.put("error", e.ʻ().toString())
                overlay.ʻ("onLMDOverlayFailedToOpen", params)
            }
        }
    }

    final override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return when (kind) {
            // Kind 1 never consumes selection. Other kinds return false when the toolbar has no
            // listener.
            1 -> false
            else -> {
                // The toolbar's listener decides, and its answer is returned as is.
                return (target as Toolbar).ʻˎ?.onMenuItemSelected(menu, item) ?: false
            }
        }
    }

    /**
     * Page position changes are ignored for every kind.
     */
    override fun onPositionChanged(position: Int) {
    }

    /**
     * Kind 7 keeps the activity holder as target.
     */
    constructor(holder: ActivityHolder) {
        kind = 7
        target = holder
    }

    /**
     * A value for every EventPriority is required. A new enum constant without its own block below
     * makes this throw IllegalStateException.
     */
    final override fun get(): Any {
        // The clock comes from the provider on each call, and every call builds new config values
        // and a new settings object.
        val clock = (target as InstanceProvider).get() as TimeSource?
        val builder = ConfigBuilder(22)

        val defaultPriority = EventPriority.DEFAULT
        // A new ConfigValueBuilder(13) is made per priority, so the three values share no builder
        // state.
        val defaultValue = ConfigValueBuilder(13)
        val defaultFlags = Collections.emptySet<Any>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultValue.flags = defaultFlags
        // Delays are in milliseconds: 30000 is 30 s, and 86400000 is 24 h.
        defaultValue.delta = 30000L
        defaultValue.maxAllowedDelay = 86400000L
        val defaultConfig = defaultValue.build()
        (builder.values as MutableMap<Any?, Any?>)[defaultPriority] = defaultConfig

        val highestPriority = EventPriority.HIGHEST
        val highestValue = ConfigValueBuilder(13)
        val highestFlags = Collections.emptySet<Any>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestValue.flags = highestFlags
        // Highest-priority work gets a 1000 ms delta, one second, against 30 s for the default
        // priority; both may wait up to a day.
        highestValue.delta = 1000L
        highestValue.maxAllowedDelay = 86400000L
        val highestConfig = highestValue.build()
        (builder.values as MutableMap<Any?, Any?>)[highestPriority] = highestConfig

        val veryLowPriority = EventPriority.VERY_LOW
        val veryLowValue = ConfigValueBuilder(13)
        val veryLowFlags = Collections.emptySet<Any>()
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowValue.flags = veryLowFlags
        // Very-low work waits up to a day and only runs with DEVICE_IDLE. The empty flag set
        // assigned just above is replaced before build.
        veryLowValue.delta = 86400000L
        veryLowValue.maxAllowedDelay = 86400000L
        val idleFlags = Collections.unmodifiableSet(
            HashSet<ConfigFlag>(
                listOf(
                    ConfigFlag.DEVICE_IDLE,
                )
            )
        )
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowValue.flags = idleFlags
        val veryLowConfig = veryLowValue.build()
        (builder.values as MutableMap<Any?, Any?>)[veryLowPriority] = veryLowConfig

        builder.clock = clock
        // The clock is stored before the null check, but an absent clock still ends the call with
        // NullPointerException.
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Only the number of keys is compared. With the three priorities set here, an
        // EventPriority with four constants fails the check, and one with three passes.
        if ((builder.values as Map<*, *>).keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        // The map the builder filled is handed over as is, with no copy made.
        val values = builder.values as Map<*, *>
        // The builder gets a fresh map, so later use of the builder cannot change the returned
        // settings.
        builder.values = HashMap<Any, Any>()
        // Read back from the builder, so it is the clock checked above.
        val configuredClock = builder.clock as TimeSource?
        return SchedulerSettings(configuredClock, values)
    }

    /**
     * target must be a mutable map, as made for kind 15. It maps start version to a TreeMap of end
     * version to migration. A second migration for the same pair replaces the first, with a
     * warning.
     */
    fun addMigrations(
        vararg migrations: SchemaMigration,
    ) {
        // Migrations are stored in argument order, so with two for 1 to 2 in one call the later
        // one is kept and the warning names the earlier.
        for (migration in migrations) {
            val startVersion = migration.startVersion
            val targetVersion = migration.endVersion
            // getOrPut makes the inner TreeMap the first time a start version appears, keeping
            // that start's end versions in ascending order.
            val targetMap = ((target as MutableMap<Any?, Any?>).getOrPut(startVersion) {
                (TreeMap<Any, Any>())
            }) as TreeMap<Any, Any>
            if (targetMap.containsKey(targetVersion)) {
                Log.w(
                    "ROOM",
                    "Overriding migration ${targetMap[targetVersion]} with $migration"
                )
            }
            targetMap[targetVersion] = migration
        }
    }

    /**
     * Returns false for every action, reporting it unhandled unless a subclass overrides.
     */
    open fun onReceiveResult(virtualViewId: Int, action: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * The throwable is passed on with a fixed label for its source and is not rethrown.
     */
    final override fun ˎ(th: Throwable) {
        zzt.ᐧᐧ.ˈ.ˉ("DefaultGmsgHandlers.attributionReportingManager", th)
    }

    /**
     * State changes are ignored for every kind.
     */
    override fun onStateChanged(state: Int) {
    }

    /**
     * startMillis must come from System.currentTimeMillis, since the elapsed time is computed
     * against it. Kind 23 reports through zzi and the others through zzfqr.
     */
    final override fun ˉ(str: String?, code: Int, startMillis: Long) {
        // Both branches send code, elapsed milliseconds, two nulls and the string in the same
        // order; a start 1500 ms ago reports 1500.
        when (kind) {
            23 -> {
                (target as zzi).ᐧᐧ.ʾ(
                    code,
                    System.currentTimeMillis() - startMillis,
                    null, null,
                    str
                )
            }

            else -> {
                (target as zzfqr)
                    .ʾ(code, System.currentTimeMillis() - startMillis, null, null, str)
            }
        }
    }

    final override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = (target as OverflowPresenter)
        // The presenter's own menu is not treated as a submenu.
        if (menu === presenter.menu) {
            return false
        }
        // Any menu other than the presenter's own must be a SubMenuModel, or the cast throws
        // ClassCastException.
        val subMenu = (menu as SubMenuModel)
        // The id is recorded before the callback is asked, even when the callback then refuses or
        // is absent.
        presenter.openSubMenuId = subMenu.item.id
        val listener = presenter.callback
        return listener != null && listener.onOpenSubMenu(menu)
    }

    final override fun perform(view: View): Boolean {
        return when (kind) {
            // Kind 13 tries to close a drawer; every other kind pages forward, which needs the
            // view to be a ViewPager2.
            13 -> {
                val drawer = target as DrawerLayout
                // The drawer closes only when both checks pass. Otherwise false lets the command
                // fall through.
                if (DrawerLayout.ـ(view) && drawer.ˋ(view) != 2) {
                    drawer.ʽ(view, true)
                    true
                } else false
            }

            else -> {
                // The current item comes from the view argument, while the pager that is moved is
                // the one held by PageAccessibility.
                val pager = (view as ViewPager2)
                val accessibility = (target as PageAccessibility)
                // Moves one page forward. It reports handled even when paging is disabled and
                // nothing moves.
                val currentItem = pager.currentItem + 1
                val viewPager = accessibility.viewPager
                if (viewPager.ˈˈ) {
                    viewPager.ʼ(currentItem, true)
                }
                true
            }
        }
    }

    /**
     * Works like ˉ, split by kind the same way, but sends only the code and the elapsed
     * milliseconds; startMillis must again be wall-clock time.
     */
    final override fun ʼ(code: Int, startMillis: Long) {
        when (kind) {
            23 -> {
                (target as zzi).
                ᐧᐧ
                    .ʽ(code, System.currentTimeMillis() - startMillis)
            }

            else -> {
                (target as zzfqr).ʽ(code, System.currentTimeMillis() - startMillis)
            }
        }
    }

    /**
     * Reads the flag straight from the entry; any argument that is not a FontEntry throws
     * ClassCastException.
     */
    final override fun isItalic(font: Any?): Boolean {
        return (font as FontEntry).italic
    }

    /**
     * Returns the stored weight unchanged; it does not depend on kind or target.
     */
    final override fun weightOf(font: Any?): Int {
        return (font as FontEntry).weight
    }

    /**
     * No virtual views are exposed here: every id yields null until a subclass overrides.
     */
    open fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    /**
     * Likewise no focused node is reported for either focus type.
     */
    open fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    /**
     * kind is set before target because the provider built for kind 11 is handed this object. Kind
     * 15 makes the map addMigrations needs, and any other kind gets an empty deque.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            // API 26 and above use the modern provider.
            11 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ModernNodeProvider(this)
            else
                LegacyNodeProvider(this)

            15 -> {
                // An insertion-ordered map, so start versions keep the order in which
                // addMigrations first saw them.
                LinkedHashMap<Any, Any>()
            }

            else -> {
                ArrayDeque<Any>()
            }
        }
    }

    /**
     * Kind 16 stores the group's overlay, not the group itself.
     */
    constructor(viewGroup: ViewGroup) {
        kind = 16
        target = viewGroup.overlay
    }

    constructor(dataPart1: ClipData, dataPart2: Int) {
        // Kind 9 holds a content builder chosen by API level; the clip data and int go to it
        // unchanged.
        kind = 9
        // API 31 and above use the platform content builder; older releases use the compat one.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        ) {
            PlatformContentBuilder(dataPart1, dataPart2)
        } else {
            CompatContentBuilder(dataPart1, dataPart2)
        }
    }
}

/*
 * One class stands in for many small callbacks, among them extractor factories, version
 * extractors, task continuations, storage mappers and bundle creators, with the constructor's kind
 * choosing the branch inside each method. Most work sits in apply, which turns database cursors
 * and handles into values: flags, longs, merged blobs and transport contexts. Kind 14 runs the
 * context query and hands the cursor to a new kind-18 instance through EventStore.mapAll, so the
 * query's column order and kind 18's reads form one contract. The remaining interface methods
 * ignore their input.
 */
package app.transport

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import androidx.media3.common.Bundleable
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.wav.WavExtractor
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.PreferenceUtils
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import consumers.TokenConsumer
import delivery.PayloadTransformer
import delivery.ScheduleCallback
import extraction.ValueExtractor
import mapping.Mapper
import priority.PriorityMapper
import app.radio.ui.Refreshable
import requests.RequestFactory
import app.radio.list.RadioSelectListener
import storage.EventStore
import storage.StoreFunction
import tabs.TabConfigurator
import tabs.TabItem
import token.Token

// [kind] selects which of the merged callbacks this instance stands for.
class DispatchFunction(@JvmField val kind: Int) :
    ExtractorsFactory,
    Mapper<Any?, Any?>,
    RadioSelectListener,
    Refreshable,
    TabConfigurator,
    PayloadTransformer<Any?, Any?>,
    StoreFunction<Any?, Any?>,
    TokenConsumer,
    LibraryVersionComponent.VersionExtractor<Context>,
    ScheduleCallback,
    Continuation<Any?, Any?>,
    ValueExtractor<Any?, Any?>,
    Bundleable.Creator<Bundleable> {

    /**
     * Each method reads kind on its own, so one number means different things: kind 0 takes the
     * first branch here and in fromBundle, yet falls to the last branch of apply. Here kinds 0, 1
     * and 2 call the ADTS, PS and TS extractor classes' factories, and every other kind the WAV
     * one.
     */
    override fun createExtractors(): Array<Extractor> =
        when (kind) {
            0 -> AdtsExtractor.ʻ()
            1 -> PsExtractor.ʻ()
            2 -> TsExtractor.ʼ()
            else -> WavExtractor.ʻ()
        }

    /**
     * Kinds 21, 22 and 23 pick three different FirebaseCommonRegistrar helpers for the context;
     * any other kind uses the fourth.
     */
    override fun extract(from: Context): String =
        when (kind) {
            21 -> FirebaseCommonRegistrar.ʼ(from)
            22 -> FirebaseCommonRegistrar.ʽ(from)
            23 -> FirebaseCommonRegistrar.ʾ(from)
            else -> FirebaseCommonRegistrar.ʻ(from)
        }

    /**
     * Failures reported to this callback are dropped for every kind.
     */
    override fun onFailure(error: Exception?) = Unit

    /**
     * Kind 26 takes one FcmBroadcastProcessor helper for the finished task; all other kinds take
     * the other.
     */
    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            26 -> FcmBroadcastProcessor.ʾ(task)
            else -> FcmBroadcastProcessor.ʽ(task)
        }

    @Suppress("UNCHECKED_CAST")
    override fun apply(data: Any?): Any? =
        when (kind) {
            // Kinds 4 and 5 cast data to a list and a nullable Long; a different type throws
            // ClassCastException before the helper runs.
            4 -> WorkSpec.ʻ(data as List<Nothing>)
            5 -> PreferenceUtils.ʻ(data as Long?)
            // Kinds 11 and 13 always throw, keeping the passed Throwable as the cause.
            11 -> throw SynchronizationException("Timed out while trying to open db.", data as Throwable)
            12 -> {
                val c = data as Cursor
                // No row yields 0L here, while kind 19 yields null instead.
                if (c.moveToNext()) c.getLong(0) else 0L
            }
            13 -> throw SynchronizationException("Timed out while trying to acquire the lock.", data as Throwable)
            14 -> {
                val db = data as SQLiteDatabase
                // DISTINCT keeps a context with several events to one row; the column order must
                // match the indices 1, 2 and 3 that kind 18 reads.
                EventStore.mapAll(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", emptyArray()), DispatchFunction(18))
            }
            // Checks only that rows exist; the cursor position is not moved.
            15 -> (data as Cursor).count > 0
            // Advances the cursor one row and returns whether a row was there, so repeated calls
            // walk the results.
            16 -> (data as Cursor).moveToNext()
            17 -> {
                val c = data as Cursor

                // Two passes: collect the blobs and sum their sizes, then copy each at a running
                // offset. Blobs of 3 and 5 bytes give an 8-byte array, with the second starting at
                // index 3. No rows give an empty array.
                val bytes = mutableListOf<ByteArray>()
                var totalLength = 0
                while (c.moveToNext()) {
                    val sqlBlob = c.getBlob(0)
                    bytes += sqlBlob
                    totalLength += sqlBlob.size
                }
                val b = ByteArray(totalLength)
                var idx = 0
                for (j in 0 until bytes.size) {
                    val subBytes = bytes[j]
                    System.arraycopy(subBytes, 0, b, idx, subBytes.size)
                    idx += subBytes.size
                }
                b
            }
            18 -> {
                // t._id, t.backend_name, t.priority, t.extras
                val cursor = data as Cursor
                val contexts = ArrayList<Any?>()
                // One context per row, in cursor order; column 0, the id, is never read.
                while (cursor.moveToNext()) {
                    // Each row gets a new builder, so no field from an earlier row carries over.
                    val contextBuilder = RequestFactory.create()
                    contextBuilder.setBackendName(cursor.getString(1))
                    // Column 2 is read as an int and mapped back through PriorityMapper.fromInt,
                    // so stored values must be ones it can map.
                    contextBuilder.setPriority(PriorityMapper.fromInt(cursor.getInt(2)))
                    val base64Encoded = cursor.getString(3)
                    // A null extras column stays null rather than becoming an empty array; flag 0
                    // is Base64.DEFAULT.
                    contextBuilder.extras = if (base64Encoded == null) null else Base64.decode(base64Encoded, 0)
                    contexts.add(contextBuilder.build())
                }
                contexts
            }
            19 -> {
                val c = data as Cursor
                // Only the first row's first column is read; further rows are left unread.
                if (c.moveToNext()) c.getLong(0)
                else null
            }
            // Kind 25 hands a CrashlyticsReport to a DataTransportCrashlyticsReportSender helper;
            // every unlisted kind, 0 to 3 included, expects a MessagingClientEventExtension and
            // returns its bytes.
            25 -> DataTransportCrashlyticsReportSender.ʻ(data as CrashlyticsReport)
            else -> (data as MessagingClientEventExtension).toByteArray()
        }

    /**
     * Kind 0 restores track selector parameters from the bundle and every other kind a selection
     * override, so the bundle must have been written by the matching type.
     */
    override fun fromBundle(bundle: Bundle): Bundleable =
        when (kind) {
            0 -> DefaultTrackSelector.Parameters.fromBundle(bundle)
            else -> DefaultTrackSelector.SelectionOverride.fromBundle(bundle)
        }

    /**
     * Refresh, tab setup and token delivery do nothing for any kind.
     */
    override fun refresh() = Unit

    override fun onConfigureTab(tab: TabItem?, position: Int) = Unit

    override fun accept(token: Token) = Unit
}

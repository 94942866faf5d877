/*
 * Adapts media3 listener delivery, DefaultTrackSelector track-info requests and event-store tasks
 * onto one object, so a single instance can be handed to whichever of these APIs needs it. The
 * entry point that is called decides which family runs, and opcode then picks the branch inside
 * that family. Every branch casts target and payload to the types its opcode expects. A mismatched
 * opcode or payload therefore throws ClassCastException instead of running.
 */
package shared

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import synchronization.GuardedTask
import events.PayloadType
import upload.EventUploader
import store.EventStore

// Runs one of several callback bodies; [opcode] selects the body, [target] and [payload] are its captured values.
class CallbackDispatcher(
    val opcode: Int,
    val target: Any,
    val payload: Any,
) : ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, OnCompleteListener, RadioSelectListener, ActionHandler, ShowCallbackHolder, GuardedTask {
    /**
     * ListenerSet calls this once for each registered listener. Every branch forwards the event
     * time, the typed payload and the listener to a static DefaultAnalyticsCollector helper.
     */
    override fun invoke(listener: Any?) {
        // Opcodes 0 to 4 and 6 to 9 have their own branch. Any other value, including 5, takes the
        // else branch with a VideoSize payload.
        when (opcode) {
            0 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ⁱⁱ(target, payload as PlaybackParameters, listener as AnalyticsListener)
            }
            1 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ˏˏ(target, payload as TrackSelectionParameters, listener as AnalyticsListener)
            }
            2 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ˈˈ(target, payload as Player.Commands, listener as AnalyticsListener)
            }
            3 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ʻי(target, payload as DeviceInfo, listener as AnalyticsListener)
            }
            4 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ˎ(target, payload as Tracks, listener as AnalyticsListener)
            }
            6 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ˑ(target, payload as List<*>, listener as AnalyticsListener)
            }
            7 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ᴵ(target, payload as Metadata, listener as AnalyticsListener)
            }
            8 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ʻʾ(target, payload as CueGroup, listener as AnalyticsListener)
            }
            9 -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.ʻˏ(target, payload as AudioAttributes, listener as AnalyticsListener)
            }
            else -> {
                val target = target as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.י(target, payload as VideoSize, listener as AnalyticsListener)
            }
        }
    }

    /**
     * Ignores opcode. Target must be the DefaultAnalyticsCollector and payload the Player, and the
     * FlagSet from ListenerSet is passed through unchanged.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.ʻʼ(target as DefaultAnalyticsCollector, payload as Player, listener as AnalyticsListener, flags)
    }

    /**
     * Opcode 11 expects an IntArray payload and every other opcode a String. Both pass target's
     * Parameters and the call's arguments through, and the cast does not check the elements of the
     * returned list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<Nothing> {
        when (opcode) {
            11 -> return DefaultTrackSelector.ʾ(target as DefaultTrackSelector.Parameters, payload as IntArray, rendererIndex, trackGroup, formatSupports) as List<Nothing>
            else -> return DefaultTrackSelector.ˈ(target as DefaultTrackSelector.Parameters, payload as String, rendererIndex, trackGroup, formatSupports) as List<Nothing>
        }
    }

    /**
     * Always returns null, and target must be an EventUploader in both branches.
     */
    override fun execute(): Any? {
        when (opcode) {
            19 -> {
                val target = target as EventUploader
                val events = payload as Iterable<Long>
                val simple = target
                val store = simple.eventStore as EventStore
                // The DELETE runs only when at least one id is given, so an empty collection
                // changes nothing.
                if (events.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.formatIdList(events)
                    store.database().compileStatement(sql).execute()
                }
            }
            else -> {
                val target = target as EventUploader
                val events = payload as Map<String, Int>
                val simple = target
                // Each map entry becomes one dropped-event record, with the Int count widened to
                // Long. For example, {"a" to 3} records count 3 under key a, and an empty map
                // records nothing.
                events.forEach { (key, count) -> (simple.metricsStore as EventStore).recordDroppedEvent(EventRecord(count.toLong(), key, PayloadType.INVALID_PAYLOD)) }
            }
        }
        return null
    }
}

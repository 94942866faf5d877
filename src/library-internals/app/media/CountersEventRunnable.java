/*
 * Defers a call: it holds an EventDispatcher and a DecoderCounters and, when run, passes both to
 * one of two static EventDispatcher methods chosen by mode, so the call can be handed to anything
 * that runs a Runnable.
 */
package app.media;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class CountersEventRunnable implements Runnable {
    /**
     * Any value other than 0, not just 1, selects ˋ.
     */
    public final int mode;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public CountersEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters decoderCounters, int i) {
        this.mode = i;
        this.dispatcher = dispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DecoderCounters decoderCounters = this.counters;
        VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        switch (i) {
            case 0:
                VideoRendererEventListener.EventDispatcher.ˊ(dispatcher, decoderCounters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.ˋ(dispatcher, decoderCounters);
                return;
        }
    }
}

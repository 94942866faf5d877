/*
 * Gives static no-op versions of the video renderer listener callbacks: each method takes the
 * listener first, then that callback's arguments, and its body is empty.
 */
package app.media;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public abstract class VideoListenerStubs {
    /**
     * Calling any of these has no effect and reads none of its arguments, so null or out-of-range
     * values such as a negative count pass without error.
     */
    public static void onDroppedFrames(VideoRendererEventListener videoRendererEventListener, int count, long elapsedMs) {
    }

    public static void onRenderedFirstFrame(VideoRendererEventListener videoRendererEventListener, Object output, long renderTimeMs) {
    }

    public static void onVideoCodecError(VideoRendererEventListener videoRendererEventListener, Exception error) {
    }

    /**
     * The two long values are not checked or combined; both are ignored like every other argument.
     */
    public static void onVideoDecoderInitialized(VideoRendererEventListener videoRendererEventListener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onVideoDecoderReleased(VideoRendererEventListener videoRendererEventListener, String decoderName) {
    }

    public static void onVideoDisabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoEnabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoFrameProcessingOffset(VideoRendererEventListener videoRendererEventListener, long totalProcessingOffsetUs, int frameCount) {
    }

    public static void onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener, Format format) {
    }

    /**
     * Unlike the plain onVideoInputFormatChanged stub, this one also takes a
     * DecoderReuseEvaluation, which it ignores too.
     */
    public static void onVideoInputFormatChangedWithEvaluation(VideoRendererEventListener videoRendererEventListener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void onVideoSizeChanged(VideoRendererEventListener videoRendererEventListener, VideoSize videoSize) {
    }
}

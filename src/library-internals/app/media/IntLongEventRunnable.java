/*
 * Holds a dispatcher, an int and a long and, when run, passes all three to one of two static
 * EventDispatcher methods, picked by which constructor built it.
 */
package app.media;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class IntLongEventRunnable implements Runnable {
    public final int mode;
    public final androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher dispatcher;
    public final int amount;
    public final long timestamp;

    /**
     * Parameter order picks the mode: (dispatcher, 5, 100L) matches this constructor and sets mode
     * 0, while (dispatcher, 100L, 5) matches the other one and sets mode 1.
     */
    public IntLongEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, int i, long timestamp) {
        this.mode = 0;
        this.dispatcher = dispatcher;
        this.amount = i;
        this.timestamp = timestamp;
    }

    public IntLongEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long timestamp, int i) {
        this.mode = 1;
        this.dispatcher = dispatcher;
        this.timestamp = timestamp;
        this.amount = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        int amount = this.amount;
        long timestamp = this.timestamp;
        // Both methods get the same argument order, amount then timestamp, whichever constructor
        // was used.
        switch (i) {
            case 0:
                VideoRendererEventListener.EventDispatcher.ʿ(dispatcher, amount, timestamp);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.ˉ(dispatcher, amount, timestamp);
                return;
        }
    }
}

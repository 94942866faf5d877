/*
 * An Executor that passes every submitted Runnable, unchanged, to CompositingVideoSinkProvider's
 * static method ʾ.
 */
package app.media;

import androidx.media3.exoplayer.video.CompositingVideoSinkProvider;

import java.util.concurrent.Executor;

public final class VideoSinkExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        CompositingVideoSinkProvider.ʾ(runnable);
    }
}

/*
 * Builds a session around a play-services Task that is already complete, with the context as its
 * result. Listeners added to token fire without waiting for any work.
 */
package session;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The start-up session that MainActivity.onCreate opens for itself. The token is a play-services
 * Task that is complete from the start, so a SessionTask added to it runs on the main thread's
 * next turn.
 */
public final class SessionManager {
    public final Context context;
    public int launchMode;
    public final Task<Object> token;

    public SessionManager(Context context) {
        this.context = context;
        this.token = Tasks.forResult(context);
    }

    /**
     * Makes a new session on each call; nothing is cached.
     */
    public static SessionManager from(Context context) {
        return new SessionManager(context);
    }
}

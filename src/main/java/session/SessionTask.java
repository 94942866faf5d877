/*
 * An OnSuccessListener attached to a SessionManager's token. The task keeps its session and kind,
 * but onSuccess ignores both, as well as the result it receives.
 */
package session;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Runs once its session's token completes. Kind 0 is MainActivity's start-up session, which has
 * nothing more to do at that point.
 */
public final class SessionTask implements OnSuccessListener<Object> {
    public final SessionManager session;
    public final int kind;

    public SessionTask(SessionManager session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
    }
}

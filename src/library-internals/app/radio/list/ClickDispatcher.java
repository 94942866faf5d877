/*
 * Forwards a click to a wrapped listener and then dismisses a notice: onClick casts first to an
 * ActionNotice and second to a View.OnClickListener, runs the listener with the clicked view, and
 * calls dismissWithEvent with 1.
 */
package app.radio.list;

import android.view.View;

import notice.ActionNotice;
import notice.TransientNotice;

/**
 * One click listener for two cases, chosen by mode. What first and second hold depends on mode.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int mode;

    /**
     * For mode 0, first is a CategoryAdapter and second a Radio. For any other mode, first is an
     * ActionNotice and second the listener to run.
     */
    public ClickDispatcher(int mode, Object first, Object second) {
        super();
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // The switch has only a default branch, so for every mode value, 0 included, first and
        // second must hold the notice and the listener.
        switch (this.mode) {
            default -> {

                TransientNotice dispatcher = (ActionNotice) this.first;
                View.OnClickListener original = (View.OnClickListener) this.second;
                int[] styleAttrs = ActionNotice.STYLE_ATTRS;
                // The wrapped listener runs before the notice is dismissed.
                original.onClick(view);
                dispatcher.dismissWithEvent(1);
            }
        }
    }
}

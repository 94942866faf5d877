package app.ui;

import app.timer.TimerTaskBase;

/**
 * Periodic task bound to one CategoryFragment, which is set once in the constructor.
 */
public final class SleepTimerTask extends TimerTaskBase {

    public final CategoryFragment owner;
    @Override
    public final void onUpdate() {
        // Fails fast when the adapter is missing
        owner.adapter.getClass();
    }

    public SleepTimerTask(CategoryFragment fragment) {
        super();
        owner = fragment;
    }
}

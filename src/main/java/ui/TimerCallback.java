/*
 * Receives the rating prompt's button clicks and does nothing with them.
 */
package ui;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * The rating prompt's button listener (AppRate, set up in MainActivity.onStart). The prompt itself
 * opens the store on "rate now" and stores "later"/"never"; nothing more is done here.
 */
public final class TimerCallback implements OnClickButtonListener {

    @Override
    public final void onClickButton(int which) {
    }
}

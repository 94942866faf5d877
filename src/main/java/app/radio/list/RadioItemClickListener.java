/*
 * Forwards a click on a radio row to one of its adapter's callbacks: mode 0 uses primaryListener
 * and any other mode uses secondaryListener. The listener is read at click time, so one set after
 * binding still applies, and a null listener ignores the click.
 */
package app.radio.list;

import android.view.View;

import com.telvanex.radio.east.timor.models.Radio;

/**
 * The type Radio item click listener class
 */
public final class RadioItemClickListener implements View.OnClickListener {

    public final Radio radio;
    public final RadioAdapter owner;

    public final int mode;

    /**
     * The position argument is accepted but not stored.
     */
    public RadioItemClickListener(RadioAdapter owner, Radio radio,  int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.radio = radio;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                RadioCallback listener = owner.primaryListener;
                if (listener != null) {
                    listener.onSelected(this.radio);
                }
                break;
            }
            default: {
                RadioCallback listener = owner.secondaryListener;
                if (listener != null) {
                    listener.onSelected(this.radio);
                }
            }
        }
    }
}

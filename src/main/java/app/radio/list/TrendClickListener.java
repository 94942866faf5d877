package app.radio.list;

import android.view.View;

import com.telvanex.radio.east.timor.models.Radio;

import ui.RadioActionHandler;

public final class TrendClickListener implements View.OnClickListener {
    public final TrendAdapter owner;
    public final Radio radio;
    public final int mode;

    /**
     * The position is accepted but not stored. Mode 0 uses clickListener, and any other value uses
     * adClickListener.
     */
    public TrendClickListener(TrendAdapter outer, Radio radio, int position, int mode) {
        this.mode = mode;
        owner = outer;
        this.radio = radio;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                TrendListener listener = owner.clickListener;
                // The listener must also implement RadioActionHandler, or this cast throws
                // ClassCastException.
                if (listener != null) {
                    ((RadioActionHandler) listener).onRadioAction(this.radio);
                }
                break;
            }
            default: {
                TrendListener listener = owner.adClickListener;
                if (listener != null) {
                    ((RadioActionHandler) listener).onRadioAction(this.radio);
                }
                break;
            }
        }
    }
}

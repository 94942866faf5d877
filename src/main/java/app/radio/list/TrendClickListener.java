package app.radio.list;

import android.view.View;

import com.telvanex.radio.east.timor.models.Radio;

import app.ui.TrendListener;

public final class TrendClickListener implements View.OnClickListener {
    public final TrendAdapter owner;
    public final Radio radio;
    public final int mode;

    /**
     * The position is accepted but not stored. Mode 0 uses clickListener, and any other value uses
     * overflowClickListener.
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
                TrendListener listener = (TrendListener) owner.clickListener;
                // The listener must be a TrendListener, or the cast above throws ClassCastException.
                if (listener != null) {
                    listener.onRadioAction(this.radio);
                }
                break;
            }
            default: {
                TrendListener listener = (TrendListener) owner.overflowClickListener;
                if (listener != null) {
                    listener.onRadioAction(this.radio);
                }
                break;
            }
        }
    }
}

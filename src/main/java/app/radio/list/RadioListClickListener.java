/*
 * Click handler for RadioListAdapter rows that sends the radio to the adapter's clickListener or
 * overflowClickListener, each read when the click happens.
 */
package app.radio.list;

import android.view.View;

import com.telvanex.radio.east.timor.models.Radio;

public final class RadioListClickListener implements View.OnClickListener {
    public final RadioListAdapter owner;
    public final Radio radio;
    public final int position;
    public final int mode;

    /**
     * Argument order selects the mode: (owner, position, radio) builds mode 0, the row click that
     * also saves the position.
     */
    public RadioListClickListener(RadioListAdapter outer, int position, Radio radio) {
        mode = 0;
        owner = outer;
        this.position = position;
        this.radio = radio;
    }

    /**
     * (owner, radio, position) builds mode 1, which notifies overflowClickListener.
     */
    public RadioListClickListener(RadioListAdapter outer, Radio radio, int position) {
        mode = 1;
        owner = outer;
        this.radio = radio;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // With no clickListener set, mode 0 does nothing, not even save the position.
                if (owner.clickListener != null) {

                    // Stored before onRadioSelected runs, so the saved position is already current when
                    // the listener is called.
                    owner.userData.setInt(this.position, "new_position");
                    owner.clickListener.onRadioSelected(this.radio);

                }
                break;
            }
            // Mode 1 ignores the position and notifies overflowClickListener instead.
            default: {
                RadioSelectListener listener = owner.overflowClickListener;
                if (listener != null) {
                    listener.onRadioSelected(this.radio);
                }
                break;
            }
        }
    }
}

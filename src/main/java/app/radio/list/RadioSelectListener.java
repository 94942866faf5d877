package app.radio.list;

import com.telvanex.radio.east.timor.models.Radio;

/**
 * The interface Radio select listener class
 */
public interface RadioSelectListener {
    /**
     * Receives the radio when a RadioListClickListener is clicked: mode 0 notifies clickListener
     * and mode 1 overflowClickListener.
     */
    void onRadioSelected(Radio radio);
}

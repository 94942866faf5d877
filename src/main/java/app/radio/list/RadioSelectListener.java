package app.radio.list;

import com.telvanex.radio.east.timor.models.Radio;

/**
 * The interface Radio select listener class
 */
public interface RadioSelectListener {
    /**
     * Receives the radio when a mode 1 RadioListClickListener is clicked.
     */
    void onRadioSelected(Radio radio);
}

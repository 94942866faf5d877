/*
 * One-method callback that receives a Radio through onSelected.
 */
package app.radio.list;

import com.telvanex.radio.east.timor.models.Radio;

public interface RadioCallback {
   void onSelected(Radio radio);
}

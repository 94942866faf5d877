/*
 * A no-argument callback, run by AppUtils.runDelayed once its delay has passed.
 */
package com.telvanex.radio.east.timor.utilities;

public interface OnCompleteListener {

    void onComplete();
}

/*
 * A Binder that holds a final reference to the player service given at construction, for code
 * holding the binder.
 */
package app.player;

import android.os.Binder;

import com.telvanex.radio.east.timor.services.RadioPlayerService;

public final class ServiceBinder extends Binder {
    public final RadioPlayerService service;

    public ServiceBinder(RadioPlayerService radioPlayerService) {
        super();
        this.service = radioPlayerService;
    }
}

package app.player;

import com.telvanex.radio.east.timor.services.RadioPlayerService;

/**
 * Keeps a fixed reference to the player service, set once in the constructor.
 */
public final class ServiceHolder {
    public final RadioPlayerService service;

    public ServiceHolder(RadioPlayerService service) {
        this.service = service;
    }
}

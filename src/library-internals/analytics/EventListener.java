package analytics;

import android.os.Bundle;

/**
 * Receives one event with its origin, name and parameters.
 */
public interface EventListener {
    void onEvent(String eventOrigin, String eventName, Bundle eventParams);
}

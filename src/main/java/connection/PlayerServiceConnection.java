/*
 * Hands the RadioPlayerService bound by a screen back to that screen. The screen passes itself as
 * target together with its kind, and Android calls onServiceConnected with the service's binder.
 * The service is stored in the screen's field, which is static on MainActivity and per instance on
 * the other screens. Kinds 2 and 3 also start a play that was requested before the binding
 * arrived.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.player.ServiceBinder;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

/**
 * The screens' connection to RadioPlayerService. The kind picks the screen: 1
 * ActivityCategoryDetails, 2 ActivitySearch, 3 MainActivity. On connect the bound service goes
 * into the screen's playerService, and a play the screen asked for while it had none (playPending,
 * pendingPlay) is started.
 */
public final class PlayerServiceConnection implements ServiceConnection {
    public final int kind;
    public final Object target;

    public PlayerServiceConnection(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast holds only for a binder that is a ServiceBinder, such as one from a service
        // bound in the same process.
        RadioPlayerService service = ((ServiceBinder) binder).service;
        try {
            switch (kind) {
                case 1:
                    ((ActivityCategoryDetails) target).playerService = service;
                    return;
                case 2:
                    ActivitySearch search = (ActivitySearch) target;
                    search.playerService = service;
                    if (search.playPending) {
                        // The flag is cleared before play, so a later reconnect does not start the
                        // same request a second time.
                        search.playPending = false;
                        service.play();
                    }
                    return;
                default:
                    MainActivity mainActivity = (MainActivity) target;
                    MainActivity.playerService = service;
                    if (mainActivity.pendingPlay) {
                        mainActivity.pendingPlay = false;
                        service.play();
                    }
                    return;
            }
        } catch (Exception e) {
            // A target or binder of the wrong type is printed, and the screen then keeps no
            // service.
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service is lost unexpectedly, not on unbind. The screen
        // holds null until the next connect.
        switch (kind) {
            case 1:
                ((ActivityCategoryDetails) target).playerService = null;
                return;
            case 2:
                ((ActivitySearch) target).playerService = null;
                return;
            default:
                MainActivity.playerService = null;
                return;
        }
    }
}

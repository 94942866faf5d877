package analytics;

import com.google.android.gms.measurement.internal.zzho;
import com.google.android.gms.measurement.internal.zziy;

public final class ServiceTask extends TaskBase {

    public final int action;
    public final zziy service;

    public ServiceTask(zziy service, zzho host, int action) {
        super(host);
        this.action = action;
        this.service = service;
    }

    @Override
    public final void execute() {
        // Action 0 calls ˊˊ. Any other value calls ʼ(2000L) only when the host's ˊ() returns true.
        switch (action) {
            case 0:
                service.ˊˊ();
                return;

            default:
                if (((zzho) service.ʻ).ˊ()) {
                    service.ٴ.ʼ(2000L);
                }
                return;
        }
    }
}

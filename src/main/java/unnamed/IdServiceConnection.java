/*
 * Fills the shared ServiceHolder from service binding callbacks: on connect it wraps the binder
 * with IdentifierStub.asInterface and stores it, then counts down readyLatch if present. On
 * disconnect it clears the stored service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class IdServiceConnection implements ServiceConnection {
    private ServiceHolder holder;

    IdServiceConnection(ServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        try {
            this.holder.service = IdentifierStub.asInterface(service);
            if (this.holder.readyLatch != null) {
                // The latch is released only after the service is assigned, so a waiting thread
                // sees it set; a thrown error skips both steps.
                this.holder.readyLatch.countDown();
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.holder.service = null;
    }
}

// Stands in for the messaging library's compat messenger wrapper around a remote binder.
package messaging;

import android.os.IBinder;

public final class CompatMessengerBinder {
    public final IBinder binder;

    public CompatMessengerBinder(IBinder binder) {
        this.binder = binder;
    }
}

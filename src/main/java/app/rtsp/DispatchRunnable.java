package app.rtsp;

import android.content.Context;

import app.core.ServiceHolder;
import app.security.DeviceFingerprint;

/**
 * Work handed to its own thread, chosen by kind. Kind 21: a DeviceFingerprint collects the
 * device's identifiers and hashes its settings.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public DispatchRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 21: {
                DeviceFingerprint fingerprint = (DeviceFingerprint) value;
                ServiceHolder services = new ServiceHolder((Context) target);
                fingerprint.collect(services);
                fingerprint.computeHash(services);
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}

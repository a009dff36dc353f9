package app.rtsp;

import android.content.Context;

import app.checks.SdkInitializer;
import app.core.ServiceHolder;
import app.security.CheckResult;
import app.security.DeviceFingerprint;
import app.security.PeriodicCheck;
import app.strings.StringCodec;

/**
 * Work handed to its own thread, chosen by kind. Kind 21: a DeviceFingerprint collects the
 * device's identifiers and hashes its settings. Kind 22: a payload that reached
 * EventBroadcastReceiver is added to the scheduler's events and reported as a failed result.
 * Kind 23: the key pair check, slow to make its key, runs off the starting thread.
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
            case 22:
                PeriodicCheck scheduler = (PeriodicCheck) target;
                // One step on the scheduler, so payloads on other threads keep their own batch.
                synchronized (scheduler) {
                    scheduler.addEntry(StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6A1A67395")), (String) value);
                    scheduler.reportResult(new CheckResult(false, true, true));
                }
                break;
            case 23:
                ((SdkInitializer) target).manager.keyPairCheck.initialize((Context) value);
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}

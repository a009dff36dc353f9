package app.tasks;

import app.deviceinfo.DeviceInfo;
import app.security.DeviceFingerprint;

/**
 * Receives a result produced on another thread; kind picks what is done with it. Kind 2: the
 * collected DeviceInfo is stored on the DeviceFingerprint target and its latch counted down.
 */
public final class ResultCallback {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onResult(Object result) {
        switch (kind) {
            case 2: {
                DeviceFingerprint fingerprint = (DeviceFingerprint) target;
                fingerprint.info = (DeviceInfo) result;
                fingerprint.ready.countDown();
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}

package app.dispatch;

import app.core.ServiceHolder;
import app.deviceinfo.DeviceInfo;
import app.deviceinfo.InfoMode;
import app.tasks.ResultCallback;

/**
 * Work run on another thread, chosen by kind. Kind 15: the device's identifiers are collected
 * from the services and handed to the callback.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final Object extra;
    public final int kind;

    public TaskRunnable(Object target, Object value, Object extra, int kind) {
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                ServiceHolder services = (ServiceHolder) value;
                ((ResultCallback) target).onResult(new DeviceInfo(services.context, (InfoMode) extra));
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}

package app.dispatch;

import android.content.Context;

import app.callbacks.InitializationCallback;
import app.checks.SdkInitializer;
import app.core.ServiceHolder;
import app.deviceinfo.DeviceInfo;
import app.tasks.ResultCallback;
import app.tasks.TaskRunner;

/**
 * Work run on another thread, chosen by kind. Kind 15: the device's identifiers are collected
 * from the services and handed to the callback. Kind 14: the setup of the checks runs once at
 * start, then the app's callback is told.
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
                ((ResultCallback) target).onResult(new DeviceInfo(services.context));
                break;
            }
            case 14:
                new TaskRunner(((SdkInitializer) target).manager, (Context) value).run();
                ((InitializationCallback) extra).onInitialized();
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}

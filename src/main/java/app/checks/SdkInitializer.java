/*
 * Builds and starts the security check setup for an app: a shared StateStore, key holder and
 * SecurityContext, the registry of checks, and a broadcast receiver with its periodic check. The
 * constructor then initializes each ready check and starts several background threads and
 * fixed-delay schedules, so creating one instance starts all background work.
 */
package app.checks;

import android.content.Context;

import app.callbacks.InitializationCallback;
import app.deviceinfo.DeviceInfo;
import app.dispatch.TaskRunnable;
import app.holders.MasterKeyHolder;
import app.jobs.JobRunnable;
import app.rtsp.DispatchRunnable;
import app.security.ComponentFactory;
import app.security.Initializable;
import app.security.PeriodicCheck;
import app.security.SecurityCheckRegistry;
import app.security.ReportConfig;
import app.security.SecurityContext;
import app.storage.StateStore;
import app.strings.StringCodec;
import app.tasks.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SdkInitializer implements ReportConfig {
    public final SecurityCheckRegistry manager;
    public final SecurityContext coreConfig;

    public static final int FLAG_NONE = 0x0;

    static {
        // Loads a native library when the class is first initialized, before any constructor runs.
        System.loadLibrary(StringCodec.decode(StringCodec.fromHex("C811F9E7A9CACD9D")));
    }

    public SdkInitializer(Context context, CheckBinder binder, String appId, ComponentFactory factory, CheckConfig checkConfig, InitializationCallback initializationCallback) {
        final StateStore store = new StateStore(context);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        MasterKeyHolder keyHolder = new MasterKeyHolder(deviceInfo, store, 16);

        coreConfig = new SecurityContext(factory, keyHolder, appId, checkConfig, this);

        BroadcastSender sender = new BroadcastSender(context, checkConfig.provider, store);
        manager = new SecurityCheckRegistry(context, binder, coreConfig, factory, checkConfig, sender);

        PeriodicCheck timer = new PeriodicCheck(coreConfig, sender);
        EventBroadcastReceiver receiver = new EventBroadcastReceiver(context, timer, store);
        // The receiver is registered once here; the lifecycle observer added below then
        // unregisters it on pause and registers it again on resume.
        receiver.register(context);
        PeriodicCheck scheduler = receiver.scheduler;
        if (scheduler != null) {
            ScheduledExecutorService periodic = Executors.newScheduledThreadPool(1);
            scheduler.executor = periodic;
            // The periodic check first runs after 15 seconds, then 10 seconds after each run ends;
            // unregister cancels this future and shuts the executor down.
            scheduler.future = periodic.scheduleWithFixedDelay(new JobRunnable(20, scheduler), 15L, 10L, TimeUnit.SECONDS);
        }
        receiver.settings.addObserver(receiver);
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        store.executor = service;
        // The store job starts at once and repeats 5 seconds after each run ends.
        store.future = service.scheduleWithFixedDelay(new JobRunnable(19, store), 0L, 5L, TimeUnit.SECONDS);

        for (Iterator<Initializable> iterator = ((ArrayList<Initializable>) manager.getChecks()).iterator(); iterator.hasNext(); ) {
            Initializable curCheck = iterator.next();
            // Null entries and checks that are not ready are skipped.
            if (curCheck != null && curCheck.isReady()) {
                curCheck.initialize(context);
            }
        }
        new Thread(new TaskRunnable(this, context, initializationCallback, 14)).start();

        TaskRunner runner = new TaskRunner(manager, context);
        // Runs the TaskRunner first after 180 seconds, then 180 seconds after each run ends.
        Executors.newScheduledThreadPool(1)
                .scheduleWithFixedDelay(runner, 180L, 180L, TimeUnit.SECONDS);
        new Thread(new DispatchRunnable(this, context, 23)).start();
    }
}

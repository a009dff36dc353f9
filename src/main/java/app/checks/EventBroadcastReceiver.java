/*
 * Listens for one broadcast action while the process is in the foreground and feeds its extras to
 * a PeriodicCheck. Process lifecycle events drive registration: ON_RESUME logs, records and
 * commits the store's flags, then registers; ON_PAUSE unregisters and also stops the check's
 * scheduled task and executor. onReceive handles only the first of three extras present: one
 * updates the check's last event time, one starts a DispatchRunnable thread with the payload, one
 * unregisters. The synchronized registered flag keeps registration from happening twice.
 */
package app.checks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.init.Initializer;
import app.rtsp.DispatchRunnable;
import app.security.PeriodicCheck;
import app.storage.StateStore;
import app.strings.StringCodec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class EventBroadcastReceiver extends BroadcastReceiver implements LifecycleEventObserver {

    static {
        StringCodec.decode(StringCodec.fromHex("F336"));
        StringCodec.decode(StringCodec.fromHex("D81BF7BCBCCCD6839253F85DAE63FCD8634BBF1157C69CE0DAAE58088439"));
        StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6ACBC"));
        StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6A1A67395"));
        StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6B7AA778256"));
    }

    /**
     * Matches a single action, the same string that the static block above also decodes.
     */
    public static final IntentFilter intentFilter =
            new IntentFilter(StringCodec.decode(StringCodec.fromHex("D81BF7BCBCCCD6839253F85DAE63FCD8634BBF1157C69CE0DAAE58088439")));

    public final PeriodicCheck scheduler;
    public final StateStore storage;
    public final Context context;
    /**
     * This is the process-wide lifecycle, not one tied to an activity; onStateChanged is only
     * called once this receiver is added to it as an observer.
     */
    public final Lifecycle settings;
    public boolean registered = false;

    public EventBroadcastReceiver(Context context, PeriodicCheck scheduler, StateStore storage) {
        this.context = context;
        this.scheduler = scheduler;
        this.storage = storage;
        settings = ProcessLifecycleOwner.get().getLifecycle();
    }

    public final synchronized void register(Context context) {
        // A repeat call returns early, so the receiver is never registered twice; registered stays
        // false when the application context is null, so a later call tries again.
        if (context == null || registered) {
            return;
        }

        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            // From API 33 the flag marks the receiver as not exported, so it takes no broadcasts
            // from other apps.
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(this, intentFilter);
            }
            registered = true;
        }
    }

    public final synchronized void unregister(Context context) {
        if (context != null && registered) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                appContext.unregisterReceiver(this);
                registered = false;
            }
        }
        // Stop the periodic task of the scheduler and its executor
        Future future = scheduler.future;
        // This runs even when the receiver was not registered; cancel(true) interrupts the task if
        // it is running, and clearing the field keeps a later unregister from cancelling it again.
        if (future != null) {
            future.cancel(true);
            scheduler.future = null;
        }
        ExecutorService executor = scheduler.executor;
        // The executor is shut down but left in the field, and register does not schedule the
        // periodic task again after a later resume.
        if (executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                String msg = String.format(StringCodec.decode(StringCodec.fromHex("FD15F3FEBEC799909116B77FAD78F6DF7E4DFE074BCF94D6CDFC0341D724A0958A42E2")),
                        storage.flags);
                Log.v(StringCodec.decode(StringCodec.fromHex("F818FBFCBC")), msg);
                storage.record(StringCodec.decode(StringCodec.fromHex("FE2CDFD1FB8E99")) + storage.flags);
                storage.commit();
                register(context);
                break;
            case ON_PAUSE:
                unregister(context);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra(StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6ACBC")))) {
            String status = intent.getStringExtra(StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6ACBC")));
            if (status != null) {
                // A status that fails the match, or a null scheduler, is logged instead of
                // updating the time.
                if (Initializer.matches("F336", status) && scheduler != null) {
                    scheduler.lastEventTime = System.currentTimeMillis();
                } else {
                    Initializer.log("F336", "EE1AF1FCB4D4D7C4B674F67EA464E6DF6D4DFE175BCA97DAC9B94A4FC972");
                }
            }
        } else if (intent.hasExtra(StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6A1A67395")))) {
            String payload = intent.getStringExtra(StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6A1A67395")));
            if (payload != null && scheduler != null) {
                // The dispatch runs on a new thread so that onReceive, which runs on the main
                // thread for a receiver registered without a handler, returns quickly.
                new Thread(new DispatchRunnable(scheduler, payload, 22)).start();
            }
        } else if (intent.hasExtra(StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6B7AA778256")))) {
            String stopFlag = intent.getStringExtra(StringCodec.decode(StringCodec.fromHex("FA37CEDB94EDE6B7AA778256")));
            if (stopFlag != null && Initializer.matches("F933", stopFlag)) {
                unregister(context);
            }
        }
    }
}

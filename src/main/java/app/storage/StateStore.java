package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.checks.FlagHolder;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Holds the bits of the checks that have run and a log of state lines; commit writes both to
 * the app's preferences.
 */
public final class StateStore implements FlagHolder {
    public int flags;
    public final ArrayList<String> records = new ArrayList<>();
    public final SharedPreferences prefs;
    public ScheduledExecutorService executor;
    public ScheduledFuture future;

    public StateStore(Context context) {
        prefs = context.getSharedPreferences(StateStore.class.getName(), Context.MODE_PRIVATE);
    }

    public final synchronized void record(String line) {
        records.add(line);
    }

    /**
     * Appends the recorded lines to the stored log and stores the flags; the lines are cleared.
     */
    public final synchronized void commit() {
        StringBuilder log = new StringBuilder(prefs.getString("log", ""));
        for (String line : records) {
            Log.v("StateStore", line);
            log.append(line).append('\n');
        }
        records.clear();
        prefs.edit().putInt("flags", flags).putString("log", log.toString()).apply();
    }
}

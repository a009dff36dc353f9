// Stands in for the measurement library's host: app identity, trigger storage and the registration sink.
package measurement;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementHost {
    private final String appId;
    private SparseArray<Object> triggers = new SparseArray<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<TriggerUri> submitted = new ArrayList<>();

    public MeasurementHost(String appId) {
        this.appId = appId;
    }

    public String appId() {
        return appId;
    }

    public SparseArray<Object> loadTriggers() {
        return triggers.clone();
    }

    public void saveTriggers(SparseArray<Object> triggers) {
        this.triggers = triggers.clone();
    }

    public void submit(TriggerUri trigger) {
        submitted.add(trigger);
    }
}

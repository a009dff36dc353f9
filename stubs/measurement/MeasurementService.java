// Stands in for the measurement library's trigger registration queue.
package measurement;

import java.util.ArrayDeque;
import java.util.Queue;

public final class MeasurementService {
    public final Object host;
    private final Flags flags;
    private final EventLog log = new EventLog();
    private final Queue<TriggerUri> pending = new ArrayDeque<>();
    public boolean registering;
    public int retryDelay = 1;
    public DelayedTask retryTask;

    public MeasurementService(MeasurementHost host, Flags flags) {
        this.host = host;
        this.flags = flags;
    }

    public void prepare() {
        if (host == null) {
            throw new IllegalStateException("No measurement host");
        }
    }

    public Flags config() {
        return flags;
    }

    public EventLog log() {
        return log;
    }

    public MeasurementHost storage() {
        return (MeasurementHost) host;
    }

    public MeasurementHost identity() {
        return (MeasurementHost) host;
    }

    public Queue<TriggerUri> pendingTriggers() {
        return pending;
    }

    /** Hands the next queued trigger to the host unless one is in flight. */
    public void registerNext() {
        if (registering || pending.isEmpty()) {
            return;
        }
        registering = true;
        ((MeasurementHost) host).submit(pending.poll());
    }
}

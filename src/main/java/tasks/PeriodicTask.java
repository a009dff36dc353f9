package tasks;

import app.security.BasePayload;
import app.security.ThreatReporter;

/**
 * Kind 18, the only kind: hands each payload waiting in the reporter's pending list to
 * reportEvent, oldest first.
 */
public final class PeriodicTask implements Runnable {
    public final ThreatReporter reporter;

    public PeriodicTask(int kind, ThreatReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        while (true) {
            BasePayload payload;
            synchronized (reporter.pending) {
                payload = (BasePayload) reporter.pending.poll();
            }
            if (payload == null) {
                return;
            }
            reporter.reportEvent(payload);
        }
    }
}

package app.jobs;

import app.security.CheckResult;
import app.security.PeriodicCheck;
import app.storage.StateStore;

/**
 * A repeated job, chosen by kind. Kind 19: the state store writes its flags and log. Kind 20: the
 * scheduler reports a failed result when no status event has reached it for more than 15 s.
 */
public final class JobRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public JobRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                ((StateStore) target).commit();
                break;
            case 20: {
                PeriodicCheck scheduler = (PeriodicCheck) target;
                if (System.currentTimeMillis() - scheduler.lastEventTime > 15000L) {
                    scheduler.reportResult(new CheckResult(false, true, true));
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}

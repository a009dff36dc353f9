// Stands in for the crash reporter's report queue: a reports per minute, b the back-off base,
// i the on-demand counters (w recorded, x dropped). With no upload transport on this host, b()
// completes the report's task with it.
package c9;

import java.util.concurrent.atomic.AtomicInteger;

public class c_2 {
    public final double a;
    public final double b;
    private final long stepMs;
    public final s4.a_2 i = new s4.a_2(new AtomicInteger(), new AtomicInteger());
    public int step;
    private long lastUpdatedMs;

    public c_2(double a, double b, long stepMs) {
        this.a = a;
        this.b = b;
        this.stepMs = stepMs;
    }

    /** The back-off step: it shrinks by one per stepMs passed, down to 0. */
    public synchronized int a() {
        long now = System.currentTimeMillis();
        if (lastUpdatedMs == 0) {
            lastUpdatedMs = now;
        }
        int passed = (int) ((now - lastUpdatedMs) / stepMs);
        int next = Math.max(0, step - passed);
        if (next != step) {
            step = next;
            lastUpdatedMs = now;
        }
        return next;
    }

    public synchronized void b(w8.b_2 report, m7.h_2 completion) {
        completion.a.b(report);
    }
}

// Stands in for the crash reporter's report queue: a reports per minute, b the back-off base,
// i the on-demand counters (w recorded, x dropped). With no upload transport on this host, b()
// keeps each sent report in sent and completes its task with it.
package c9;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class c_2 {
    public final double a;
    public final double b;
    private final long stepMs;
    private final int capacity;
    public final s4.a_2 i = new s4.a_2(new AtomicInteger(), new AtomicInteger());
    public final ArrayList<w8.b_2> sent = new ArrayList<>();
    public final ArrayList<w8.b_2> queue = new ArrayList<>();
    public int step;
    private long lastUpdatedMs;

    public c_2(double a, double b, long stepMs, int capacity) {
        this.a = a;
        this.b = b;
        this.stepMs = stepMs;
        this.capacity = capacity;
    }

    /** The back-off step: it grows while the queue is full and shrinks otherwise, per stepMs passed. */
    public synchronized int a() {
        long now = System.currentTimeMillis();
        if (lastUpdatedMs == 0) {
            lastUpdatedMs = now;
        }
        int passed = (int) ((now - lastUpdatedMs) / stepMs);
        int next = queue.size() >= capacity ? Math.min(100, step + passed) : Math.max(0, step - passed);
        if (next != step) {
            step = next;
            lastUpdatedMs = now;
        }
        return next;
    }

    public synchronized void b(w8.b_2 report, m7.h_2 completion) {
        queue.remove(report);
        sent.add(report);
        completion.a.b(report);
    }
}

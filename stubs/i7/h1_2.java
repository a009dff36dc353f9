// Stands in for the measurement library's scheduler: o() checks that calls come from its worker
// thread once one is set.
package i7;

public class h1_2 {
    public volatile Thread worker;

    public void o() {
        Thread thread = worker;
        if (thread != null && thread != Thread.currentThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}

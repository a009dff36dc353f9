// Stands in for the play-services Task: completes once, then calls its listeners on their executors.
package m7;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class p_2 {
    private boolean complete;
    public Object result;
    private final ArrayList<Object[]> listeners = new ArrayList<>();

    public p_2 k(Executor executor, d7.f_2 listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(new Object[]{executor, listener});
                return this;
            }
        }
        executor.execute(() -> listener.a(this));
        return this;
    }

    public void b(Object value) {
        finish(value);
    }

    public void c(Exception error) {
        // The error is dropped and the task completes with a null result, unlike play-services,
        // whose task keeps the exception and reports failure.
        finish(null);
    }

    private void finish(Object value) {
        ArrayList<Object[]> pending;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] entry : pending) {
            d7.f_2 listener = (d7.f_2) entry[1];
            ((Executor) entry[0]).execute(() -> listener.a(this));
        }
    }
}

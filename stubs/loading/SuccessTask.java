// Stands in for the loader library's task handing a loaded value to its listener.
package loading;

import listeners.LoadCallback;

public final class SuccessTask implements Runnable {
    private final LoadCallback callback;
    private final Object value;

    public SuccessTask(Object owner, LoadCallback callback, Object value, int type) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.onLoaded(value);
    }
}

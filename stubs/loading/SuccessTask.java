// Stands in for the loader library's task handing a loaded value to its listener.
package loading;

import listeners.LoadCallback;

public final class SuccessTask implements Runnable {
    public final Object owner;
    private final LoadCallback callback;
    private final Object value;
    public final int type;

    public SuccessTask(Object owner, LoadCallback callback, Object value, int type) {
        this.owner = owner;
        this.callback = callback;
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        callback.onLoaded(value);
    }
}

// Stands in for the loader library's task handing a failure status to its listener.
package dispatch;

import listeners.LoadCallback;

public final class FailureTask implements Runnable {
    private final LoadCallback callback;
    private final int status;

    public FailureTask(Object owner, LoadCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        callback.onFailed(status);
    }
}

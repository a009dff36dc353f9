// Stands in for the services library's result callback binder for a task.
package binding;

import android.os.Binder;

import tasks.TaskSource;

public final class ResultBinder extends Binder {
    public ResultBinder(TaskSource task) {
    }
}

// Stands in for the cloud-messaging library's direct executor: runs each task on the calling thread.
package f6;

import java.util.concurrent.Executor;

public final class j_2 implements Executor {
    public static final j_2 v = new j_2();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

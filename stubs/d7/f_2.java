// Stands in for the cloud-messaging library's completion listener; kind 0 counts down its latch.
package d7;

import java.util.concurrent.CountDownLatch;

public class f_2 {
    private final int kind;
    private final Object target;

    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void a(m7.p_2 task) {
        if (kind == 0) {
            ((CountDownLatch) target).countDown();
        }
    }
}

// Stands in for the cloud-messaging library's completion listener: counts down its latch.
package d7;

import java.util.concurrent.CountDownLatch;

public class f_2 {
    private final Object target;

    public f_2(int kind, Object target) {
        this.target = target;
    }

    public void a(m7.p_2 task) {
        ((CountDownLatch) target).countDown();
    }
}

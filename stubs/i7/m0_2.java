// Stands in for the measurement library's log channel: writes at its priority under tag FA.
package i7;

import android.util.Log;

public class m0_2 {
    private final int priority;

    public m0_2(int priority) {
        this.priority = priority;
    }

    public void b(String message) {
        Log.println(priority, "FA", message);
    }

    public void c(String message, Object arg) {
        b(message + ": " + arg);
    }

    public void a(Object arg1, Object arg2, String message) {
        b(message + ": " + arg1 + ", " + arg2);
    }
}

// Stands in for the play-services base helpers: finished tasks, preconditions and name mapping.
package k5;

import android.text.TextUtils;

public final class n_2 {
    private n_2() {
    }

    public static m7.p_2 E(Object result) {
        m7.p_2 task = new m7.p_2();
        task.b(result);
        return task;
    }

    public static <T> T q(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String m(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** The entry of to at the index where from holds name, or null. */
    public static String b0(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}

// Stands in for the measurement library's log: each level keeps its lines and writes them to android.util.Log.
package measurement;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class EventLog {
    public final Level verbose = new Level(Log.VERBOSE);
    public final Level warning = new Level(Log.WARN);
    public final Level error = new Level(Log.ERROR);

    public static SafeValue safe(String value) {
        return new SafeValue(value);
    }

    public static final class Level {
        private final int priority;
        public final List<String> lines = new ArrayList<>();

        Level(int priority) {
            this.priority = priority;
        }

        public void report(String message, Object value) {
            write(message + ": " + value);
        }

        public void reportPair(Object first, Object second, String message) {
            write(message + ": " + first + ", " + second);
        }

        public void reportTriple(String message, Object first, Object second, Object third) {
            write(message + ": " + first + ", " + second + ", " + third);
        }

        private void write(String line) {
            lines.add(line);
            Log.println(priority, "Measurement", line);
        }
    }
}

// Stands in for the measurement library's event-script event: a name, b time, c params.
package e7;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class c_2 {
    public String a;
    public final long b;
    public final HashMap<String, Object> c;

    public c_2(String a, long b, Map<String, Object> c) {
        this.a = a;
        this.b = b;
        this.c = new HashMap<>(c);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof c_2)) {
            return false;
        }
        c_2 event = (c_2) other;
        return b == event.b && a.equals(event.a) && c.equals(event.c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}

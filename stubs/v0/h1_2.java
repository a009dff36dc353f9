// Stands in for the measurement library's iterator over an event's parameter names.
package v0;

import java.util.Iterator;

public class h1_2 implements Iterator<String> {
    private final Iterator<String> names;

    public h1_2(i7.r_2 params) {
        names = params.v.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return names.hasNext();
    }

    @Override
    public String next() {
        return names.next();
    }
}

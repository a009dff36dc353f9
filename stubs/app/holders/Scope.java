// Stands in for the measurement library's variable scope; clone copies the variables.
package app.holders;

import java.util.HashMap;

public final class Scope implements Cloneable {
    public HashMap<String, Object> values = new HashMap<>();

    @Override
    public Object clone() {
        try {
            Scope copy = (Scope) super.clone();
            copy.values = new HashMap<>(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

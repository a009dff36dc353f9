// Stands in for the measurement library's utilities: parameter value checks and answers to a
// bundle receiver.
package i7;

import android.os.Bundle;
import android.os.RemoteException;

import app.holders.s0_2;

public class d4_2 {
    private static final int MAX_STRING = 100;
    private final k0_2 logger;

    public d4_2(k0_2 logger) {
        this.logger = logger;
    }

    /** The value as stored (strings cut to 100 chars, booleans as 1 or 0), or null if unsupported. */
    public Object j0(String name, Object value) {
        if (value instanceof String) {
            String text = (String) value;
            return text.length() > MAX_STRING ? text.substring(0, MAX_STRING) : text;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        return null;
    }

    public void J(Bundle bundle, String name, Object value) {
        if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else if (value instanceof String) {
            bundle.putString(name, (String) value);
        }
    }

    public void T(String value, s0_2 receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        try {
            receiver.b(bundle);
        } catch (RemoteException e) {
            logger.D.c("Error returning string value to wrapper", e);
        }
    }
}

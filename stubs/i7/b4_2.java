// Stands in for the measurement library's serializer between bundles, maps, events and messages.
package i7;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.holders.m3_2;

public class b4_2 {

    public void P(m3_2 param, Object value) {
        if (value instanceof String) {
            param.string((String) value);
        } else if (value instanceof Long) {
            param.number((Long) value);
        } else if (value instanceof Double) {
            param.decimal((Double) value);
        }
    }

    /** The bundle's entries as a map; nested bundles become maps when deep is true. */
    public static HashMap J(Bundle bundle, boolean deep) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                if (deep) {
                    map.put(key, J((Bundle) value, true));
                }
            } else if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static t_2 E(e7.c_2 event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.c.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            }
        }
        return new t_2(event.a, new r_2(bundle), "app", event.b);
    }
}

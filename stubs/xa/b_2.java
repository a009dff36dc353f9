// Stands in for the secure-storage plugin: w its storage.
package xa;

import android.content.Context;

import java.util.Map;

public class b_2 {
    public static final String KEY_PREFIX = "secure_storage_";
    public final pa.m_2 w;

    public b_2(Context context) {
        w = new pa.m_2(context);
    }

    /** The stored key for the call's "key" argument. */
    public static String b(b_2 plugin, i7.x3_2 call) {
        return KEY_PREFIX + ((Map) call.w).get("key");
    }
}

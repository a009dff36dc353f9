// Stands in for the secure-storage plugin's storage: SharedPreferences f named by option
// "sharedPreferencesName". There is no device keystore on this host: unless option
// "encryptedSharedPreferences" is "true", values are kept Base64 encoded and b() decodes them.
package pa;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class m_2 {
    private final Context context;
    public Map d;
    public Object f;

    public m_2(Context context) {
        this.context = context;
    }

    private String option(String name) {
        Object value = d == null ? null : d.get(name);
        return value == null ? null : value.toString();
    }

    /** Opens the preferences named by the options. */
    public void d() {
        String name = option("sharedPreferencesName");
        f = context.getSharedPreferences(name == null || name.isEmpty() ? "FlutterSecureStorage" : name, Context.MODE_PRIVATE);
    }

    public void e() throws Exception {
        d();
    }

    public boolean f() {
        return "true".equals(option("resetOnError"));
    }

    public boolean g() {
        return "true".equals(option("encryptedSharedPreferences"));
    }

    public String b(String raw) throws Exception {
        return new String(Base64.decode(raw, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public void k(String key, String value) throws Exception {
        d();
        String stored = g() ? value : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ((SharedPreferences) f).edit().putString(key, stored).apply();
    }

    /** Every stored value under its key without the plugin's prefix. */
    public Map j() throws Exception {
        d();
        HashMap<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : ((SharedPreferences) f).getAll().entrySet()) {
            if (entry.getKey().startsWith(xa.b_2.KEY_PREFIX) && entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                all.put(entry.getKey().substring(xa.b_2.KEY_PREFIX.length()), g() ? value : b(value));
            }
        }
        return all;
    }

    public void c() {
        d();
        ((SharedPreferences) f).edit().clear().apply();
    }
}

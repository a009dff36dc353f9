// Stands in for the measurement library's consent snapshot: a type is granted unless stored as denied.
package i7;

import android.content.SharedPreferences;

public class ConsentSettings {
    private final SharedPreferences prefs;

    ConsentSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean i(u1_2 type) {
        return prefs.getBoolean(type.name(), true);
    }
}

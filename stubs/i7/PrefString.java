// Stands in for the measurement library's string preference; null removes it.
package i7;

import android.content.SharedPreferences;

public class PrefString {
    private final SharedPreferences prefs;
    private final String key;

    PrefString(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public void l(String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }
}

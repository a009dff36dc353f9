// Stands in for the measurement library's preference store: consent and the app instance id.
package i7;

import android.content.Context;
import android.content.SharedPreferences;

public class MeasurementPrefs {
    public static final String NAME = "com.google.android.gms.measurement.prefs";
    private final SharedPreferences prefs;
    public final PrefString C;

    public MeasurementPrefs(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        C = new PrefString(prefs, "app_instance_id");
    }

    public ConsentSettings C() {
        return new ConsentSettings(prefs);
    }
}

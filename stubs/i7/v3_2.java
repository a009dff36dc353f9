// Stands in for the measurement library's service: keeps the events, user properties and
// conditional user properties it is handed, per app id.
package i7;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class v3_2 {
    public final k1_2 measurement;
    public final c1_2 v = new c1_2();
    public final b4_2 B = new b4_2();
    public final j_2 x;
    public HashMap<String, Object> userProperties;
    public HashMap<String, e_2> conditionalProperties;
    /**
     * Events stay in this in-memory list, while the real measurement service writes them to its
     * database before upload.
     */
    public final ArrayList<t_2> events = new ArrayList<>();

    public v3_2(Context context) {
        measurement = new k1_2(context);
        x = new j_2(measurement, B);
    }

    public static void t(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public k0_2 q() {
        return measurement.D;
    }

    /** Creates the property stores on first use. */
    public synchronized void b0() {
        if (userProperties == null) {
            userProperties = new HashMap<>();
            conditionalProperties = new HashMap<>();
        }
    }

    public synchronized void s(t_2 event, String appId) {
        q().I.a(appId, event.v, "Logging event, appId, name");
        events.add(event);
    }

    public synchronized void u(a4_2 property, r3_2 app) {
        userProperties.put(app.v + "/" + property.w, property.a());
    }

    public synchronized void z(String name, r3_2 app) {
        userProperties.remove(app.v + "/" + name);
    }

    public synchronized void J(e_2 property, r3_2 app) {
        conditionalProperties.put(app.v + "/" + property.x.w, property);
    }

    public synchronized void o(e_2 property, r3_2 app) {
        conditionalProperties.remove(app.v + "/" + property.x.w);
    }
}

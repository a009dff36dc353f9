// Stands in for the measurement library's event-script runtime: runs the script set for an event's
// name on state c (w original, x current, y created events).
package app.holders;

import com.google.android.gms.internal.measurement.zzc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

public class w_2 {
    public final g.g_2 c = new g.g_2();
    public final HashMap<String, Consumer<g.g_2>> scripts = new HashMap<>();

    /** False when no script is set for the event; a failing script becomes zzc. */
    public boolean b(e7.c_2 event) throws zzc {
        Consumer<g.g_2> script = scripts.get(event.a);
        if (script == null) {
            return false;
        }
        c.w = event;
        c.x = new e7.c_2(event.a, event.b, event.c);
        c.y = new ArrayList<e7.c_2>();
        try {
            script.accept(c);
        } catch (RuntimeException e) {
            throw new zzc("Script failed for " + event.a, e);
        }
        return true;
    }
}

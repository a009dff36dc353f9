// Stands in for the measurement library's component root: logger D, scheduler E, utilities G,
// names H, prefs and identity.
package i7;

import android.content.Context;

public class k1_2 {
    public final k0_2 D = new k0_2();
    public final h1_2 E = new h1_2();
    public final d4_2 G = new d4_2(D);
    public final y1_2 H = new y1_2();
    public final MeasurementPrefs prefs;
    public final IdentityStore identity = new IdentityStore();
    public final Context context;

    public k1_2(Context context) {
        this.context = context;
        this.prefs = new MeasurementPrefs(context);
    }

    public static void g(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void f(Object component) {
        g(component);
    }
}

// Stands in for a plugin that keeps the calls handed to it, under its static lock A.
package bb;

import java.util.ArrayList;

public class m_2 {
    public static final Object A = new Object();
    public final ArrayList<f_2> calls = new ArrayList<>();

    public static void b(m_2 plugin, f_2 call) {
        plugin.calls.add(call);
    }
}

// Stands in for the measurement library's logger with its channels: A error, D warning, F info,
// G debug, I verbose.
package i7;

import android.util.Log;

public class k0_2 {
    public final m0_2 A = new m0_2(Log.ERROR);
    public final m0_2 D = new m0_2(Log.WARN);
    public final m0_2 F = new m0_2(Log.INFO);
    public final m0_2 G = new m0_2(Log.DEBUG);
    public final m0_2 I = new m0_2(Log.VERBOSE);

    public static p0_2 u(String value) {
        return value == null ? null : new p0_2(value);
    }
}

// Stands in for the measurement library's service client: y the bound service (null until bound).
package i7;

public class w2_2 {
    private final k1_2 measurement;
    public volatile f0_2 y;
    public volatile long lastUse;

    public w2_2(k1_2 measurement) {
        this.measurement = measurement;
    }

    public MeasurementPrefs m() {
        return measurement.prefs;
    }

    public k0_2 q() {
        return measurement.D;
    }

    public IdentityStore t() {
        return measurement.identity;
    }

    public d4_2 n() {
        return measurement.G;
    }

    /** Restarts the idle time after a service call. */
    public void L() {
        lastUse = System.currentTimeMillis();
    }
}

// Stands in for the measurement library's event: v name, w params, x origin, y time.
package i7;

public class t_2 {
    public final String v;
    public final r_2 w;
    public final String x;
    public final long y;

    public t_2(String v, r_2 w, String x, long y) {
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "origin=" + x + ",name=" + v + ",params=" + w;
    }
}

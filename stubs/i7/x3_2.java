// Stands in for the plugin channel's method call: v method name, w arguments.
package i7;

public class x3_2 {
    public final Object v;
    public final Object w;

    public x3_2(String v, Object w) {
        this.v = v;
        this.w = w;
    }
}

// Stands in for a merged two-field holder of the measurement library.
package s4;

public class a_2 {
    public Object w;
    public Object x;

    public a_2(Object w, Object x) {
        this.w = w;
        this.x = x;
    }
}

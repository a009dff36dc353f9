// Stands in for the measurement library's install referrer reader.
package i7;

public class z0_2 {
    public final k1_2 a;

    public z0_2(k1_2 a) {
        this.a = a;
    }
}

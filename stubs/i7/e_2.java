// Stands in for the measurement library's conditional user property: x the property.
package i7;

public class e_2 {
    public final a4_2 x;

    public e_2(a4_2 x) {
        this.x = x;
    }
}

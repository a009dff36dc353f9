// Stands in for the measurement library's conditional user property: w origin, x the property.
package i7;

public class e_2 {
    public final String w;
    public final a4_2 x;

    public e_2(String w, a4_2 x) {
        this.w = w;
        this.x = x;
    }
}

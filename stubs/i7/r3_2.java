// Stands in for the measurement library's app metadata: v the app id, w the gmp app id.
package i7;

public class r3_2 {
    public final String v;
    public final String w;

    public r3_2(String v, String w) {
        this.v = v;
        this.w = w;
    }
}

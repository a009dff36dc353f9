// Stands in for the measurement library's user attribute: w name, a() its value (null to clear).
package i7;

public class a4_2 {
    public final String w;
    private final Object value;

    public a4_2(String w, Object value) {
        this.w = w;
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
